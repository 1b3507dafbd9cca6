/*
 * Singleton IntState whose value is 2; the second argument 0 is ignored.
 */
package app.state;

public final class Done extends IntState {
    public static final Done INSTANCE = new Done();

    public Done() {
        super(2, 0);
    }
}
