/*
 * Groups radio access technologies into coarse network generations, each carrying a stable integer
 * id that fromId maps back to the constant. fromNetworkType keeps the CDMA family and TD-SCDMA in
 * their own groups, apart from 2G and 3G.
 */
package app.icmp;

public enum NetworkGeneration {
    UNKNOWN(0),
    CDMA(1),
    TD_SCDMA(2),
    _2G(3),
    _3G(4),
    _4G(5),
    _5G(6),
    NOT_PERFORMED(7);

    private final int id;
    NetworkGeneration(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Linear search over values(); an id with no match, such as 9, gives UNKNOWN.
     */
    public static NetworkGeneration fromId(int id) {
        for (NetworkGeneration networkGeneration : values()) {
            if (networkGeneration.id == id) return networkGeneration;
        }
        return UNKNOWN;
    }

    /**
     * IWLAN is grouped with 4G, and unlisted technologies give UNKNOWN. A null argument throws
     * from the switch.
     */
    public static NetworkGeneration fromNetworkType(RadioAccessTechnology network) {
        switch (network) {
            case EVDO0:
            case EVDOA:
            case EVDOB:
            case CDMA:
            case XRTT:
            case EHRPD:
                return CDMA;
            case GPRS:
            case EDGE:
            case GSM:
            case IDEN:
                return _2G;
            case TD_SCDMA:
                return TD_SCDMA;
            case HSPA:
            case HSDPA:
            case HSPAP:
            case UMTS:
            case HSUPA:
                return _3G;
            case LTE:
            case IWLAN:
            case LTE_CA:
                return _4G;
            case FIVEG_UNKNOWN:
            case FIVEG_LTE:
            case NR_5G:
                return _5G;
            default:
                return UNKNOWN;
        }
    }
}
