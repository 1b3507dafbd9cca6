/*
 * Single-method callback that delivers one integer result to the caller.
 */
package app.consent;

public interface IntCallback {
    void onResult(int value);
}
