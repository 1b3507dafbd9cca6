package app.location2;

/**
 * Joins five dot-separated segments, the last two taken from the table's third part and cached
 * composite string.
 */
public final class DomainStringSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final StringTable table;

    public DomainStringSupplier(StringTable table) {
        super(0);
        this.table = table;
    }

    @Override
    public final String invoke() {
        // The "." literals are the only separators; every other piece comes from the table.
        return this.table.charCode99() + this.table.charCode111() + this.table.charCode109() + "." + this.table.charCode103() + this.table.charCode111() + this.table.charCode111() + this.table.charCode103() + this.table.charCode108() + this.table.charCode101() + "." + this.table.charCode97() + this.table.charCode110() + this.table.charCode100() + this.table.charCode114() + this.table.charCode111() + this.table.charCode105() + this.table.charCode100() + "." + this.table.charCode103() + this.table.charCode109() + this.table.charCode115() + "." + this.table.concatThird() + "." + StringTable.compositeString(this.table);
    }
}
