/*
 * Splits a stored comma-joined string back into a resizable list.
 */
package converters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads back the output table's builtin column, which the adapters write as the list joined with
 * ",".
 */
public final class OutputListConverter {

    public static List toList(String joined) {
        // Without this check, "" would split into a list holding one empty element. A null input
        // throws here.
        if (joined.isEmpty()) {
            return new ArrayList();
        }
        // The -1 limit keeps trailing empty parts: "a,,b" gives three elements and "a," gives two.
        return new ArrayList(Arrays.asList(joined.split(",", -1)));
    }
}
