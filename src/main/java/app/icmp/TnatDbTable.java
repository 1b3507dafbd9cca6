/*
 * Lists seven database tables, each pairing a table name with its query from TableQueries. Both
 * are read through getTableName and getQuery.
 */
package app.icmp;

public enum TnatDbTable {
    TNAT_DB_DEVICE("Device", TableQueries.DEVICE),
    TNAT_DB_CONN("Connection", TableQueries.CONNECTION),
    TNAT_DB_QOS("QoS", TableQueries.QOS),
    TNAT_DB_VIDEO("VTable", TableQueries.VIDEO),
    TNAT_DB_VIDEO_ABR("VTableABR", TableQueries.VIDEO_ABR),
    TNAT_DB_WIFI("WifiVisibility", TableQueries.WIFI_VISIBILITY),
    TNAT_DB_SCI("SCI", TableQueries.SCI);

    private String query;
    private String tableName;

    /**
     * Arguments come as table name first and query second, the reverse of the field declaration
     * order.
     */
    private TnatDbTable(String tableName, String query) {
        this.tableName = tableName;
        this.query = query;
    }

    public final String getQuery() {
        return query;
    }

    public final String getTableName() {
        return tableName;
    }
}
