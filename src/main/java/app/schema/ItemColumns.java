/*
 * Groups six zero-argument functions, one per item column. The values come only when a caller
 * invokes a function, so each invocation reruns its supplier.
 */
package app.schema;

import app.fetch.ConfigLookup;

public final class ItemColumns {
    public final kotlin.jvm.functions.Function0 schema;
    public final kotlin.jvm.functions.Function0 category;
    public final kotlin.jvm.functions.Function0 id;
    public final kotlin.jvm.functions.Function0 code;
    public final kotlin.jvm.functions.Function0 name;
    public final kotlin.jvm.functions.Function0 order;

    public ItemColumns(
            ConfigLookup schema,
            kotlin.jvm.functions.Function0 category,
            kotlin.jvm.functions.Function0 id,
            kotlin.jvm.functions.Function0 code,
            kotlin.jvm.functions.Function0 name,
            kotlin.jvm.functions.Function0 order) {
        // The schema parameter is a ConfigLookup and is stored as a Function0, so ConfigLookup
        // must implement Function0.
        this.schema = schema;
        this.category = category;
        this.id = id;
        this.code = code;
        this.name = name;
        this.order = order;
    }
}
