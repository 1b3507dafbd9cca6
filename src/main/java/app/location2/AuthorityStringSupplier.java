package app.location2;

/**
 * Six-letter string built from table pieces; the table caches it through authorityString.
 */
public final class AuthorityStringSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final StringTable table;

    public AuthorityStringSupplier(StringTable table) {
        super(0);
        this.table = table;
    }

    @Override
    public final String invoke() {
        // Pieces are concatenated in order; changing any piece changes the cached value.
        return this.table.charCode114() + this.table.charCode101() + this.table.charCode109() + this.table.charCode111() + this.table.charCode118() + this.table.charCode101();
    }
}
