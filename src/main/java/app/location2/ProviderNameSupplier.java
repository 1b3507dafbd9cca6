package app.location2;

import java.util.Locale;

/**
 * Builds a name from the key part, one upper-cased letter and the capitalized third part.
 */
public final class ProviderNameSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final StringTable table;

    public ProviderNameSupplier(StringTable table) {
        super(0);
        this.table = table;
    }

    @Override
    public final String invoke() {
        String prefix = StringTable.keyPart(this.table);
        // Locale.ROOT prevents locale-specific case mapping of the single letter.
        String upperCase = this.table.charCode108().toUpperCase(Locale.ROOT);
        return prefix + upperCase + this.table.charCode97() + this.table.charCode115() + this.table.charCode116() + StringTable.capitalizedThird(this.table);
    }
}
