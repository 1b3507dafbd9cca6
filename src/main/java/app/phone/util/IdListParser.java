package app.phone.util;

import java.util.ArrayList;

import strings.StringChecks;

public final class IdListParser {

    public static ArrayList parseIds(String str) {
        Object[] raw = StringChecks.split(str, new char[]{','}, false, 0, 6, null).toArray(new String[0]);
        ArrayList ids = new ArrayList(raw.length);
        for(Object s : raw) {
            String st = StringChecks.trim((String)s).toString();
            long v = Long.parseLong(st);
            ids.add(v);
        }
        return ids;
    }
}
