/*
 * Turns the comma-separated label of a PlaybackSettings into a list of its trimmed, non-blank
 * entries, kept in their original order.
 */
package app.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.base.PlaybackSettings;

import text.StringChecks;

import collections.CollectionUtils;

public abstract class ListParser {
    public static final ArrayList parseCommaList(PlaybackSettings playbackSettings) {
        // Example: label " a, ,b " splits into " a", " " and "b ", which trim to "a", "" and "b";
        // the blank one is dropped below, giving [a, b]. An empty label gives an empty list.
        Iterable iterable = StringChecks.split(playbackSettings.label, new String[]{","}, false, 0, 6, null);
        Collection arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(StringChecks.trim((String) it.next()).toString());
        }
        ArrayList arrayList2 = new ArrayList();
        for (Object element : (Iterable) arrayList) {
            if (!StringChecks.isBlank((String) element)) {
                arrayList2.add(element);
            }
        }
        return arrayList2;
    }
}
