package app.location2;

import util.strings.CharStrings;

// Assembles strings lazily from single-character pieces.
public final class StringTable {
    /**
     * Every piece is read from the shared CharStrings instance; charCodeN only names a getter.
     */
    public final CharStrings constants;
    public final vh.k_2 keyPart;
    public final vh.k_2 actionString;
    public final vh.k_2 authorityString;
    public final vh.k_2 description;
    public final vh.k_2 upperCaseKey;
    public final vh.k_2 upperPrefix;

    /**
     * Each lazy value runs its supplier on first getValue and then keeps the result, so suppliers
     * may reference each other freely.
     */
    public StringTable() {
        this.constants = CharStrings.INSTANCE;
        // The suppliers capture this during construction; their first getValue must not run before
        // the constructor finishes.
        this.keyPart = vh.l_2.a(new KeyPartSupplier(this));
        this.actionString = vh.l_2.a(new ActionStringSupplier(this));
        this.authorityString = vh.l_2.a(new AuthorityStringSupplier(this));
        this.description = vh.l_2.a(new DescriptionProvider(this));
        this.upperCaseKey = vh.l_2.a(new UpperCaseKeyProvider(this));
        this.upperPrefix = vh.l_2.a(new UpperPrefixSupplier(this));
        // These fields are declared below the constructor, but Java still assigns them here before
        // any lookup.
        this.compositeString = vh.l_2.a(new CompositeStringSupplier(this));
        this.keySuffix = vh.l_2.a(new KeySuffixSupplier(this));
        this.providerName = vh.l_2.a(new ProviderNameSupplier(this));
        this.packageString = vh.l_2.a(new PackageStringSupplier(this));
        this.baseString = vh.l_2.a(new BaseStringSupplier(this));
        this.prefixString = vh.l_2.a(new PrefixStringSupplier(this));
        this.domainString = vh.l_2.a(new DomainStringSupplier(this));
        this.serviceName = vh.l_2.a(new ServiceNameSupplier(this));
    }

    public final vh.k_2 compositeString;
    public final vh.k_2 keySuffix;
    public final vh.k_2 providerName;
    public final vh.k_2 packageString;
    public final vh.k_2 baseString;
    public final vh.k_2 prefixString;
    public final vh.k_2 domainString;
    public final vh.k_2 serviceName;

    public static final String actionString(StringTable table) {
        return (String) table.actionString.getValue();
    }

    public static final String authorityString(StringTable table) {
        return (String) table.authorityString.getValue();
    }

    public static final String compositeString(StringTable table) {
        return (String) table.compositeString.getValue();
    }

    /**
     * Not cached; it recomputes on every call.
     */
    public static final String capitalizedThird(StringTable table) {
        table.constants.getClass();
        String concatThird = CharStrings.concatThird();
        // An empty third part is returned unchanged, because charAt(0) would throw.
        if (concatThird.length() > 0) {
            // Upper-cases only the first character and leaves the rest as is.
            char upperCase = Character.toUpperCase(concatThird.charAt(0));
            concatThird = upperCase + concatThird.substring(1);
        }
        return concatThird;
    }

    public static final String description(StringTable table) {
        return (String) table.description.getValue();
    }

    public static final String upperCaseKey(StringTable table) {
        return (String) table.upperCaseKey.getValue();
    }

    public static final String keyPart(StringTable table) {
        return (String) table.keyPart.getValue();
    }

    /**
     * Instance form of the static accessors; it returns the cached value.
     */
    public final String upperPrefix() {
        return (String) this.upperPrefix.getValue();
    }

    /**
     * The getClass call only checks that constants is not null; the value itself is static.
     */
    public final String charCode115() {
        this.constants.getClass();
        return CharStrings.charCode115;
    }

    public final String charCode110() {
        this.constants.getClass();
        return CharStrings.charCode110;
    }

    public final String charCode102() {
        this.constants.getClass();
        return CharStrings.charCode102;
    }

    public final String charCode108() {
        this.constants.getClass();
        return CharStrings.charCode108;
    }

    public final String charCode97() {
        this.constants.getClass();
        return CharStrings.charCode97;
    }

    public final String charCode101() {
        this.constants.getClass();
        return CharStrings.charCode101;
    }

    public final String charCode103() {
        this.constants.getClass();
        return CharStrings.charCode103;
    }

    public final String charCode99() {
        this.constants.getClass();
        return CharStrings.charCode99;
    }

    public final String charCode105() {
        this.constants.getClass();
        return CharStrings.charCode105;
    }

    public final String charCode104() {
        this.constants.getClass();
        return CharStrings.charCode104;
    }

    public final String charCode100() {
        this.constants.getClass();
        return CharStrings.charCode100;
    }

    public final String charCode118() {
        this.constants.getClass();
        return CharStrings.charCode118;
    }

    public final String charCode113() {
        this.constants.getClass();
        return CharStrings.charCode113;
    }

    /**
     * Not used by any supplier here.
     */
    public final String extraCharCode() {
        this.constants.getClass();
        return CharStrings.extraCharCode;
    }

    public final String charCode117() {
        this.constants.getClass();
        return CharStrings.charCode117;
    }

    /**
     * Returns the third part uncapitalized; capitalizedThird is the capitalized form.
     */
    public final String concatThird() {
        this.constants.getClass();
        return CharStrings.concatThird();
    }

    public final String charCode111() {
        this.constants.getClass();
        return CharStrings.charCode111;
    }

    public final String charCode114() {
        this.constants.getClass();
        return CharStrings.charCode114;
    }

    public final String charCode109() {
        this.constants.getClass();
        return CharStrings.charCode109;
    }

    public final String charCode116() {
        this.constants.getClass();
        return CharStrings.charCode116;
    }
}
