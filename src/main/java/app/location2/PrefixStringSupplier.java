package app.location2;

/**
 * Builds its string on each call from single-character pieces of the table, with the capitalized
 * third part placed second to last.
 */
public final class PrefixStringSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final StringTable table;

    public PrefixStringSupplier(StringTable table) {
        super(0);
        this.table = table;
    }

    @Override
    public final String invoke() {
        // The order of the pieces is the result; any reordering changes the string.
        return this.table.charCode102() + this.table.charCode108() + this.table.charCode117() + this.table.charCode115() + this.table.charCode104() + StringTable.capitalizedThird(this.table) + this.table.charCode115();
    }
}
