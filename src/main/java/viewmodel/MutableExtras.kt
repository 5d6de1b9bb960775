/*
 * Creation extras seeded at construction with another extras' entries and read back by key.
 */
package viewmodel

class MutableExtras(
    initialExtras: CreationExtras = EmptyExtras
) : CreationExtras() {
    init {
        this.a.putAll(initialExtras.a)
    }

    override fun <T> get(key: Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return this.a[key] as? T
    }
}
