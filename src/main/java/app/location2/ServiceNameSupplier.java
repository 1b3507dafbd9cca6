package app.location2;

import java.util.Locale;

/**
 * Builds a name from the shared key part, an upper-cased letter, further letters and the
 * capitalized third part.
 */
public final class ServiceNameSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final StringTable table;

    public ServiceNameSupplier(StringTable table) {
        super(0);
        this.table = table;
    }

    @Override
    public final String invoke() {
        String prefix = StringTable.keyPart(this.table);
        // Locale.ROOT keeps the upper-casing independent of the device language.
        String upperCase = this.table.charCode99().toUpperCase(Locale.ROOT);
        return prefix + upperCase + this.table.charCode117() + this.table.charCode114() + this.table.charCode114() + this.table.charCode101() + this.table.charCode110() + this.table.charCode116() + StringTable.capitalizedThird(this.table);
    }
}
