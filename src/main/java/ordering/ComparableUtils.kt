/*
 * Offers a comparison that puts null before any value, plus a generic accessor for the shared
 * NaturalOrder comparator.
 */
package ordering

internal open class ComparableUtils {
    companion object {
        @JvmStatic
        fun <T : Comparable<T>?> compareNullsFirst(a: T?, b: T?): Int {
            return when {
                // Identical references, including two nulls, compare equal before any null check.
                a === b -> 0
                a == null -> -1
                b == null -> 1
                else -> a.compareTo(b)
            }
        }

        @JvmStatic
        fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
            return NaturalOrder as Comparator<T>
        }
    }
}
