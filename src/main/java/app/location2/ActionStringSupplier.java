package app.location2;

/**
 * Seven-letter string built from table pieces; the table caches it through actionString.
 */
public final class ActionStringSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final StringTable table;

    public ActionStringSupplier(StringTable table) {
        super(0);
        this.table = table;
    }

    @Override
    public final String invoke() {
        // Order of pieces defines the value; do not reorder.
        return this.table.charCode114() + this.table.charCode101() + this.table.charCode113() + this.table.charCode117() + this.table.charCode101() + this.table.charCode115() + this.table.charCode116();
    }
}
