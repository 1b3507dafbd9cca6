/*
 * Singleton comparator that swaps compareTo's operands; reversed() returns the NaturalOrder
 * singleton.
 */
package ordering

internal object ReverseNaturalOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrder
}
