/*
 * Orders by b.compareTo(a), so compare(1, 2) is positive; reversed() hands back
 * NaturalOrderComparator.
 */
package app.order

object ReverseOrderComparator : Comparator<Comparable<Any?>> {
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any?>> {
        return NaturalOrderComparator
    }
}
