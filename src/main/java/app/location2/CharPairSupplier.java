package app.location2;

import java.util.Locale;
import java.util.zip.ZipEntry;

import ni.c_2;

/**
 * Builds the character pair used by the codec from the first letters of two JDK class simple
 * names.
 */
public final class CharPairSupplier extends hi.s_2 implements gi.a_2 {
    public static final CharPairSupplier INSTANCE = new CharPairSupplier();

    public CharPairSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        String lowerCase = ArrayIndexOutOfBoundsException.class.getSimpleName().toLowerCase(Locale.ROOT);
        // Pair order matters, because the codec selects from it by position.
        char first = qi.m_2.Q0(lowerCase);
        String lowerCase2 = ZipEntry.class.getSimpleName().toLowerCase(Locale.ROOT);
        return new c_2(first, qi.m_2.Q0(lowerCase2));
    }
}
