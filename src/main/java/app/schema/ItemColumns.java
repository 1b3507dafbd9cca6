package app.schema;

import app.fetch.ConfigLookup;

/**
 * Groups the column key suppliers for one item table; the schema must be a ConfigLookup.
 */
public final class ItemColumns {
    public final gi.a_2 schema;
    public final gi.a_2 category;
    public final gi.a_2 id;
    public final gi.a_2 code;
    public final gi.a_2 name;
    public final gi.a_2 order;

    /**
     * Every argument is stored as given, with no null checks.
     */
    public ItemColumns(
            ConfigLookup schema,
            gi.a_2 category,
            gi.a_2 id,
            gi.a_2 code,
            gi.a_2 name,
            gi.a_2 order) {
        this.schema = schema;
        this.category = category;
        this.id = id;
        this.code = code;
        this.name = name;
        this.order = order;
    }
}
