/*
 * Singleton comparator using compareTo; reversed() returns the ReverseNaturalOrder singleton
 * rather than a wrapper.
 */
package ordering

internal object NaturalOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)

    override fun reversed(): Comparator<Comparable<Any>> = ReverseNaturalOrder
}
