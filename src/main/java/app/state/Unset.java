/*
 * Singleton IntState whose value is 0; the trailing 0 is ignored.
 */
package app.state;

public final class Unset extends IntState {
    public static final Unset INSTANCE = new Unset();

    public Unset() {
        super(0, 0);
    }
}
