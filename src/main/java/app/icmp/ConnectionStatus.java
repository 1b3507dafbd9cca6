/*
 * Connection statuses, each with a fixed integer code from 0 (UNKNOWN) to 4 (ACTIVE), read through
 * getValue.
 */
package app.icmp;

public enum ConnectionStatus {
    UNKNOWN(0),
    NOT_PERFORMED(1),
    ERROR(2),
    NOT_ACTIVE(3),
    ACTIVE(4);

    private final int value;

    ConnectionStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
