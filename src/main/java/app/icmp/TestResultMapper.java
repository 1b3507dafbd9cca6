/*
 * Turns a TestResultRecord into ContentValues with numbered column keys, and exposes the table
 * name "VTableABR" through two constants of equal value.
 */
package app.icmp;

import android.content.ContentValues;

public final class TestResultMapper {

    public static final String VIDEO_ABR_TABLE;
    public static final String VIDEO_ABR_TABLE_NAME;

    static {
        String database = TableQueries.DATABASE;
        VIDEO_ABR_TABLE = "VTableABR";
        VIDEO_ABR_TABLE_NAME = "VTableABR";
    }

    /**
     * Builds a fresh ContentValues on each call with 28 entries, keys TVA0 to TVA27 in a fixed
     * order: networkType goes under TVA0 and extra under TVA27. Renumbering a key changes which
     * column a value lands in.
     */
    public static ContentValues toContentValues(TestResultRecord test) {
        ContentValues values = new ContentValues();

        values.put("TVA0", test.networkType);
        values.put("TVA1", test.signalLevel);
        values.put("TVA2", test.startTime);
        values.put("TVA3", test.endTime);
        // summary holds the bracketed list that TestResultRecord.buildSummary formats.
        values.put("TVA4", test.summary);
        values.put("TVA5", test.error);
        values.put("TVA6", test.successRatio);
        values.put("TVA7", test.ping);
        values.put("TVA8", test.jitter);
        values.put("TVA9", test.packetLoss);
        values.put("TVA10", test.index);
        values.put("TVA11", test.timestamp);
        values.put("TVA12", test.cellId);
        values.put("TVA13", test.ssid);
        values.put("TVA14", test.connectType);
        values.put("TVA15", test.deviceModel);
        values.put("TVA16", test.lac);
        values.put("TVA17", test.mcc);
        values.put("TVA18", test.mnc);
        values.put("TVA19", test.carrier);
        values.put("TVA20", test.dataState);
        values.put("TVA21", test.networkStateCode);
        values.put("TVA22", test.bytesSent);
        values.put("TVA23", test.bytesRecv);
        values.put("TVA24", test.speed);
        values.put("TVA25", test.transferred);
        values.put("TVA26", test.version);
        values.put("TVA27", test.extra);

        return values;
    }
}
