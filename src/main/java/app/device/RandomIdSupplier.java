package app.device;

import gi.a_2;
import hi.s_2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import collections.n_2;

public final class RandomIdSupplier extends s_2 implements a_2 {
    public static final RandomIdSupplier INSTANCE = new RandomIdSupplier();

    public RandomIdSupplier() {
        super(0);
    }

    // Keeps the dashes of a fresh UUID and turns every letter and digit into "0"
    public final Object invoke() {
        final List parts;
        String uuid = UUID.randomUUID().toString();
        parts = new ArrayList<>(uuid .length());
        int index = 0;
        while (index < uuid .length()) {
            char character = uuid.charAt(index);
            parts.add(Character.isLetterOrDigit(character) ? "0" : character);
            index++;
        }
        return n_2.T(parts, "", null, null, 0, null, null, 62, null);
    }
}
