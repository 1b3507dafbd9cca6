/*
 * Declares one method that returns an Android IntentFilter to its caller.
 */
package app.icmp;

import android.content.IntentFilter;

public interface IntentFilterProvider {
    IntentFilter getIntentFilter();
}
