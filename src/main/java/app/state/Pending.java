/*
 * Singleton IntState whose value is 1; the trailing 0 is ignored.
 */
package app.state;

public final class Pending extends IntState {
    public static final Pending INSTANCE = new Pending();

    public Pending() {
        super(1, 0);
    }
}
