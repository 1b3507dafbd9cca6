/*
 * Function that inserts a list through the owner's table delegate and returns what insertAll
 * returns.
 */
package app.conversion;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class NonEmptyListMapper extends Lambda implements Function1 {
    public final DownloadManager owner;

    public NonEmptyListMapper(DownloadManager downloadManager) {
        super(1);
        this.owner = downloadManager;
    }

    @Override
    public final Object invoke(Object obj) {
        List list = (List) obj;
        // An empty list skips the database entirely and yields an empty list, so insertAll only
        // ever sees at least one element.
        if (!list.isEmpty()) {
            return this.owner.table.delegate.insertAll(list);
        }
        return CollectionsKt.emptyList();
    }
}
