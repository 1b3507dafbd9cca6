/*
 * Produces a UUID-shaped string whose content does not depend on the random UUID.
 */
package app.device;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.collections.CollectionsKt;

public final class RandomIdSupplier extends Lambda implements Function0 {
    public static final RandomIdSupplier INSTANCE = new RandomIdSupplier();

    public RandomIdSupplier() {
        super(0);
    }

    // Keeps the dashes of a fresh UUID and turns every letter and digit into "0"
    public final Object invoke() {
        final List parts;
        String uuid = UUID.randomUUID().toString();
        // The list holds a mix of "0" strings and dash Characters. joinToString renders both
        // through toString.
        parts = new ArrayList<>(uuid .length());
        int index = 0;
        while (index < uuid .length()) {
            char character = uuid.charAt(index);
            parts.add(Character.isLetterOrDigit(character) ? "0" : character);
            index++;
        }
        // The empty separator, prefix and postfix, plus a limit of -1, join every element
        // untruncated. The 36-character UUID therefore keeps its length, giving groups of 8, 4, 4,
        // 4 and 12 zeros.
        return kotlin.collections.CollectionsKt.joinToString(parts, "", "", "", -1, "...", null);
    }
}
