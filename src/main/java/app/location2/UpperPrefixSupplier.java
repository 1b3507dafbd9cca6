package app.location2;

import java.util.Locale;

/**
 * Five-letter string with only its first letter upper-cased.
 */
public final class UpperPrefixSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final StringTable table;

    public UpperPrefixSupplier(StringTable table) {
        super(0);
        this.table = table;
    }

    @Override
    public final String invoke() {
        // Locale.ROOT avoids locale-specific case mapping.
        String upperCase = this.table.charCode102().toUpperCase(Locale.ROOT);
        return upperCase + this.table.charCode117() + this.table.charCode115() + this.table.charCode101() + this.table.charCode100();
    }
}
