/*
 * CSG statuses with fixed integer codes 0 to 3, read through getValue.
 */
package app.icmp;

public enum CsgStatus {
    CSG_UNKNOWN(0),
    CSG_NOT_PERFORMED(1),
    CSG_NOT_RESTRICTED(2),
    CSG_RESTRICTED(3);

    private final int value;

    CsgStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
