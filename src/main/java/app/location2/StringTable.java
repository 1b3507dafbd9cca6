package app.location2;

import util.strings.CharStrings;

// Assembles strings lazily from single-character pieces.
public final class StringTable {
    /**
     * Every piece is read from the shared CharStrings instance; charCodeN only names a getter.
     */
    public final CharStrings constants;
    public final kotlin.Lazy keyPart;
    public final kotlin.Lazy actionString;
    public final kotlin.Lazy authorityString;
    public final kotlin.Lazy description;
    public final kotlin.Lazy upperCaseKey;
    public final kotlin.Lazy upperPrefix;

    /**
     * Each lazy value runs its supplier on first getValue and then keeps the result, so suppliers
     * may reference each other freely.
     */
    public StringTable() {
        this.constants = CharStrings.INSTANCE;
        // The suppliers capture this during construction; their first getValue must not run before
        // the constructor finishes.
        this.keyPart = kotlin.LazyKt.lazy(new KeyPartSupplier(this));
        this.actionString = kotlin.LazyKt.lazy(new ActionStringSupplier(this));
        this.authorityString = kotlin.LazyKt.lazy(new AuthorityStringSupplier(this));
        this.description = kotlin.LazyKt.lazy(new DescriptionProvider(this));
        this.upperCaseKey = kotlin.LazyKt.lazy(new UpperCaseKeyProvider(this));
        this.upperPrefix = kotlin.LazyKt.lazy(new UpperPrefixSupplier(this));
        // These fields are declared below the constructor, but Java still assigns them here before
        // any lookup.
        this.compositeString = kotlin.LazyKt.lazy(new CompositeStringSupplier(this));
        this.keySuffix = kotlin.LazyKt.lazy(new KeySuffixSupplier(this));
        this.providerName = kotlin.LazyKt.lazy(new ProviderNameSupplier(this));
        this.packageString = kotlin.LazyKt.lazy(new PackageStringSupplier(this));
        this.baseString = kotlin.LazyKt.lazy(new BaseStringSupplier(this));
        this.prefixString = kotlin.LazyKt.lazy(new PrefixStringSupplier(this));
        this.domainString = kotlin.LazyKt.lazy(new DomainStringSupplier(this));
        this.serviceName = kotlin.LazyKt.lazy(new ServiceNameSupplier(this));
    }

    public final kotlin.Lazy compositeString;
    public final kotlin.Lazy keySuffix;
    public final kotlin.Lazy providerName;
    public final kotlin.Lazy packageString;
    public final kotlin.Lazy baseString;
    public final kotlin.Lazy prefixString;
    public final kotlin.Lazy domainString;
    public final kotlin.Lazy serviceName;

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
