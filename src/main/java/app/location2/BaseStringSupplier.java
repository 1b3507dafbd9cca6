package app.location2;

/**
 * Action string, then capitalized third part, then description; mirrors PackageStringSupplier.
 */
public final class BaseStringSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final StringTable table;

    public BaseStringSupplier(StringTable table) {
        super(0);
        this.table = table;
    }

    @Override
    public final String invoke() {
        return StringTable.actionString(this.table) + StringTable.capitalizedThird(this.table) + StringTable.description(this.table);
    }
}
