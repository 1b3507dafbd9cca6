/*
 * Keeps the AdListener most recently set by AdLoader.load; each call replaces the previous one.
 */
package ads;

import auth.AdListener;

public class ListenerHolder {

    protected AdListener listener;

    public void setListener(AdListener listener) {
        this.listener = listener;
    }
}
