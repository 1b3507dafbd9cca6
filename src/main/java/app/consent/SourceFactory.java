/*
 * Supplies the shared DefaultSource singleton as the ConsentSource implementation.
 */
package app.consent;

import ui.callback.DefaultSource;

public final class SourceFactory {
    public static final ConsentSource getSource() {
        return DefaultSource.INSTANCE;
    }
}
