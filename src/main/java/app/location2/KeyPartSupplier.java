package app.location2;

/**
 * Three-letter key part that several other suppliers use as a prefix.
 */
public final class KeyPartSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final StringTable table;

    public KeyPartSupplier(StringTable table) {
        super(0);
        this.table = table;
    }

    @Override
    public final String invoke() {
        String first = this.table.charCode103();
        return first + this.table.charCode101() + this.table.charCode116();
    }
}
