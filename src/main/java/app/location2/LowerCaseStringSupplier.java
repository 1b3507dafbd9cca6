package app.location2;

import java.util.Locale;

/**
 * Derives its value from a new StringTable, so it does not share that table's cache.
 */
public final class LowerCaseStringSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final LowerCaseStringSupplier INSTANCE = new LowerCaseStringSupplier();

    public LowerCaseStringSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Lower-cases the upper prefix using Locale.ROOT so the result does not depend on the
        // device language.
        String lowerCase = new StringTable().upperPrefix().toLowerCase(Locale.ROOT);
        return lowerCase;
    }
}
