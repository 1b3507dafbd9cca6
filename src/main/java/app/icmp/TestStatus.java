/*
 * Enumerates six test statuses, each carrying a fixed int code from 0 to 5 that getValue returns.
 */
package app.icmp;

public enum TestStatus {
    UNKNOWN(0),
    NOT_PERFORMED(1),
    ERROR(2),
    FREQUENCY_RANGE_1(3),
    FREQUENCY_RANGE_2(4),
    NONE(5);

    private final int value;

    TestStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
