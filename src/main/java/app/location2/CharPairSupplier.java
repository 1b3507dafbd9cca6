package app.location2;

import java.util.Locale;
import java.util.zip.ZipEntry;

import kotlin.ranges.CharRange;

/**
 * Builds the character pair used by the codec from the first letters of two JDK class simple
 * names.
 */
public final class CharPairSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final CharPairSupplier INSTANCE = new CharPairSupplier();

    public CharPairSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        String lowerCase = ArrayIndexOutOfBoundsException.class.getSimpleName().toLowerCase(Locale.ROOT);
        // Pair order matters, because the codec selects from it by position.
        char first = kotlin.text.StringsKt.first(lowerCase);
        String lowerCase2 = ZipEntry.class.getSimpleName().toLowerCase(Locale.ROOT);
        return new CharRange(first, kotlin.text.StringsKt.first(lowerCase2));
    }
}
