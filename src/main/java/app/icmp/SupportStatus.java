/*
 * Support outcome states, each carrying a fixed integer code from UNKNOWN (0) to SUPPORTED (4).
 */
package app.icmp;

public enum SupportStatus {
    UNKNOWN(0),
    NOT_PERFORMED(1),
    ERROR(2),
    UNSUPPORTED(3),
    SUPPORTED(4);

    private final int value;

    SupportStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
