package app.collections

/**
 * Parallel arrays: hashes sorted ascending, and keyValues holding entry i's key at 2i and value at
 * 2i+1.
 */
class SimpleArrayMap {

    /** Cached hashes for each key.  */
    @JvmField
    var hashes: IntArray? = null

    /** Interleaved key & value.  */
    @JvmField
    var keyValues: Array<Any?>? = null

    /** Current number of [hashes] & [keyValues] entries.  */
    @JvmField
    var size: Int = 0

    operator fun get(key: Any?): Any? {
        // Null keys are stored under hash 0, so they need their own search.
        val index = if (key == null) indexOfNull() else indexOf(key.hashCode(), key)
        return if (index >= 0) keyValues!![(index shl 1) + 1] else null
    }

    /**
     * Returns the entry index, or inv() of an insertion point when absent. Equal hashes form one
     * contiguous run, so both sides of the hit are scanned.
     */
    fun indexOf(hash: Int, key: Any): Int {
        val n = size

        // Important fast case: if nothing is in here, nothing to look for.
        if (n == 0) {
            return -1
        }

        var index = ArrayUtils.binarySearch(n, hash, hashes!!)

        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            return index
        }

        // If the key at the returned index matches, that's what we want.
        if (key == keyValues!![index shl 1]) {
            return index
        }

        // Search for a matching key after the index.
        var end: Int
        // end survives the loop: with hashes [3,5,5,5,9] and no matching key of hash 5, the result
        // is inv(4) = -5.
        end = index + 1
        while (end < n && hashes!![end] == hash) {
            if (key == keyValues!![end shl 1]) {
                return end
            }
            end++
        }

        // Search for a matching key before the index.
        var i = index - 1
        while (i >= 0 && hashes!![i] == hash) {
            if (key == keyValues!![i shl 1]) {
                return i
            }
            i--
        }

        // Key not found -- return negative value indicating where a
        // new entry for this key would go.  We use the end of all
        // hashes matching since that makes for a nice complete insertion
        // point.
        return end.inv()
    }

    /**
     * Same search as indexOf with hash 0; a non-null key whose hash is 0 can share the run, hence
     * the null comparisons.
     */
    fun indexOfNull(): Int {
        val n = size

        // Important fast case: if nothing is in here, nothing to look for.
        if (n == 0) {
            return -1
        }

        var index = ArrayUtils.binarySearch(n, 0, hashes!!)

        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            return index
        }

        // If the key at the returned index matches, that's what we want.
        if (null == keyValues!![index shl 1]) {
            return index
        }

        // Search for a matching key after the index.
        var end: Int
        end = index + 1
        while (end < n && hashes!![end] == 0) {
            if (null == keyValues!![end shl 1]) {
                return end
            }
            end++
        }

        // Search for a matching key before the index.
        var i = index - 1
        while (i >= 0 && hashes!![i] == 0) {
            if (null == keyValues!![i shl 1]) {
                return i
            }
            i--
        }

        // Key not found -- return negative value indicating where a
        // new entry for this key would go.  We use the end of all
        // hashes matching since that makes for a nice complete insertion
        // point.
        return end.inv()
    }

    /**
     * Equal when sizes match and every key here maps to an equal value in other; a null value also
     * needs the key present, so a missing key never counts as a null value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        try {
            if (other is SimpleArrayMap) {
                if (size != other.size) {
                    return false
                }

                // Iterate over other map and check key/values exist and match in this map
                for (i in 0 until size) {
                    val key = keyValues!![i shl 1]
                    val mine = keyValues!![(i shl 1) + 1]
                    val theirs = other[key]
                    if (mine == null) {
                        if (theirs != null || (if (key == null) other.indexOfNull() else other.indexOf(key.hashCode(), key)) < 0) {
                            return false
                        }
                    } else {
                        if (mine != theirs) {
                            return false
                        }
                    }
                }
            } else if (other is Map<*, *>) {
                // Easy to compare two maps, just ensure we have the same size
                if (size != other.size) {
                    return false
                }

                // Iterate over other map and check key/values exist and match in this map
                for (i in 0 until size) {
                    val key = keyValues!![i shl 1]
                    val mine = keyValues!![(i shl 1) + 1]
                    val theirs = other[key]
                    if (mine == null) {
                        if (theirs != null || !other.containsKey(key)) {
                            return false
                        }
                    } else {
                        if (mine != theirs) {
                            return false
                        }
                    }
                }
            } else {
                return false
            }
        } catch (ignored: NullPointerException) {
            return false
        } catch (ignored: ClassCastException) {
            return false
        }

        return true
    }

    /**
     * Order-independent sum of cached hash xor value hash; null keys and null values contribute 0.
     */
    override fun hashCode(): Int {
        val hashes = hashes
        val array = keyValues
        var result = 0
        var i = 0
        var v = 1
        val s = size
        while (i < s) {
            val value = array!![v]
            result += hashes!![i] xor (value?.hashCode() ?: 0)
            i++
            v += 2
        }
        return result
    }

    override fun toString(): String {
        if (size <= 0) {
            return "{}"
        }

        // About 28 chars per entry is only an initial guess; the builder grows past it.
        val buffer = StringBuilder(size * 28)
        buffer.append('{')
        for (i in 0 until size) {
            if (i > 0) {
                buffer.append(", ")
            }
            val key = keyValues!![i shl 1]
            // A map containing itself prints a placeholder, which keeps toString from recursing
            // forever.
            if (key !== this) {
                buffer.append(key)
            } else {
                buffer.append("(this Map)")
            }
            buffer.append('=')
            val value = keyValues!![(i shl 1) + 1]
            if (value !== this) {
                buffer.append(value)
            } else {
                buffer.append("(this Map)")
            }
        }
        buffer.append('}')
        return buffer.toString()
    }
}
