package app.location2;

/**
 * Authority string, then capitalized third part, then description; all pieces come from one table.
 */
public final class PackageStringSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final StringTable table;

    public PackageStringSupplier(StringTable table) {
        super(0);
        this.table = table;
    }

    @Override
    public final String invoke() {
        return StringTable.authorityString(this.table) + StringTable.capitalizedThird(this.table) + StringTable.description(this.table);
    }
}
