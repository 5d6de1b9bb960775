/*
 * Holds shared empty arrays and a binary search over the first size sorted ints, returning the
 * match index or, when absent, the bitwise inverse of the insertion point.
 */
package app.collections

object ArrayUtils {

    @JvmField
    val EMPTY_INTS = intArrayOf()

    @JvmField
    val EMPTY_OBJECTS: Array<Any?> = arrayOfNulls(0)

    @JvmStatic
    fun binarySearch(size: Int, value: Int, array: IntArray): Int {
        var i = 0
        var j = size - 1
        while (i <= j) {
            val k = (i + j) ushr 1
            val l = array[k]
            if (l < value) {
                i = k + 1
            } else if (l > value) {
                j = k - 1
            } else {
                return k
            }
        }
        return i.inv()
    }
}
