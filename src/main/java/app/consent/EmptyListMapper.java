/*
 * A stateless one-argument function that ignores its argument and always returns an empty list;
 * its shared INSTANCE serves as the client's list handler when opening the database fails.
 */
package app.consent;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EmptyListMapper extends Lambda implements Function1 {
    public static final EmptyListMapper INSTANCE = new EmptyListMapper();

    public EmptyListMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        List it = (List) o;
        return CollectionsKt.emptyList();
    }
}
