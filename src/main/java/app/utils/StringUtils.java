/*
 * Static string helpers for substring matching, clock-style duration formatting and reversing a
 * whole string or a slice of it.
 */
package app.utils;

import android.annotation.SuppressLint;

@SuppressLint({"DefaultLocale"})
public class StringUtils {
    // Returns false for a null array or null str, and true as soon as str contains any element.
    public static boolean containsAny(String[] strings, String str) {
        if (strings == null || str == null) {
            return false;
        }
        int length = strings.length;
        for (int i = 0; i < length; i++) {
            if (str.contains(strings[i])) {
                return true;
            }
        }
        return false;
    }

    // 3725 gives "1:02:05" and 125 gives "02:05". The hour field appears only when it is nonzero
    // and is not padded.
    public static String formatDuration(int seconds) {
        String formatted;
        if (seconds / 3600 > 0) {
            formatted = String.format("%d:%02d", seconds / 3600, (seconds % 3600) / 60);
        } else {
            formatted = String.format("%02d", (seconds % 3600) / 60);
        }
        return String.format("%s:%02d", formatted, seconds % 60);
    }

    public static String reverse2(String input) {
        return new StringBuffer(input).reverse().toString();
    }

    // Reverses the characters from startIndex+1 through endIndex inclusive: ("abcdef", 4, 1) takes
    // "cde" and returns "edc".
    public static String reverseSlice(String input, int endIndex, int startIndex) {
        return reverse2(input.substring(startIndex + 1, endIndex + 1));
    }
}
