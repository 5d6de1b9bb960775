/*
 * Orders comparables by their own compareTo, and reversed() returns ReverseOrderComparator, so
 * each object reverses into the other.
 */
package app.order

object NaturalOrderComparator : Comparator<Comparable<Any?>> {
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        return a.compareTo(b)
    }

    override fun reversed(): Comparator<Comparable<Any?>> {
        return ReverseOrderComparator
    }
}
