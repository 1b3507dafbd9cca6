package app.location2;

import java.util.Locale;

/**
 * Built from the cached upper prefix, the capitalized third part, the upper-case key, then more
 * letters.
 */
public final class CompositeStringSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final StringTable table;

    public CompositeStringSupplier(StringTable table) {
        super(0);
        this.table = table;
    }

    @Override
    public final String invoke() {
        String upperPrefix = this.table.upperPrefix();
        // Uses upperCaseKey, so the first access also computes that cached value.
        String str = StringTable.capitalizedThird(this.table) + StringTable.upperCaseKey(this.table);
        String upperCase = this.table.charCode99().toUpperCase(Locale.ROOT);
        return upperPrefix + str + upperCase + this.table.charCode108() + this.table.charCode105() + this.table.charCode101() + this.table.charCode110() + this.table.charCode116();
    }
}
