/*
 * Four LTE CA states, each tied to a fixed integer code from 0 to 3 that getValue returns.
 */
package app.icmp;

public enum LteCaState {
    UNKNOWN(0),
    NOT_PERFORMED(1),
    NOT_USING_LTE_CA(2),
    USING_LTE_CA(3);

    private final int value;
    public final int getValue() {
        return value;
    }

    LteCaState(int value) {
        this.value = value;
    }
}
