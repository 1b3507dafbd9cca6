/*
 * Lists network quality tiers, each mapped to a fixed integer returned by getLevel.
 */
package app.icmp;

public enum NetworkQualityLevel {
    UNKNOWN(0),
    LOW(1),
    MID(2),
    HIGH(3),
    MMWAVE(4),
    NOT_PERFORMED(5);

    private final int value;
    NetworkQualityLevel(int value) {
        this.value = value;
    }

    public int getLevel(){
        return value;
    }
}
