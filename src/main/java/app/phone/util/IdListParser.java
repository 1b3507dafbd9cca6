/*
 * Parses a comma-separated list of long ids, trimming entries and skipping blanks, so "1, ,2"
 * gives [1, 2]. A non-numeric entry throws NumberFormatException.
 */
package app.phone.util;

import java.util.ArrayList;

import kotlin.text.StringsKt;

public final class IdListParser {

    public static ArrayList parseIds(String str) {
        Object[] raw = kotlin.text.StringsKt.split(str, new char[]{','}, false, 0).toArray(new String[0]);
        ArrayList ids = new ArrayList(raw.length);
        for(Object s : raw) {
            String st = StringsKt.trim((String)s).toString();
            if (st.isEmpty()) {
                continue;
            }
            long v = Long.parseLong(st);
            ids.add(v);
        }
        return ids;
    }
}
