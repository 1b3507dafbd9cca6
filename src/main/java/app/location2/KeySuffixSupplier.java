package app.location2;

public final class KeySuffixSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final StringTable table;

    public KeySuffixSupplier(StringTable table) {
        super(0);
        this.table = table;
    }

    @Override
    public final String invoke() {
        // Concatenates two cached table values; both are computed at most once per table.
        return StringTable.keyPart(this.table) + StringTable.compositeString(this.table);
    }
}
