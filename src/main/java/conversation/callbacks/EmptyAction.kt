/*
 * Supplies two shared no-op callbacks; the index argument is ignored, so both instances behave
 * identically.
 */
package conversation.callbacks

/** A no-op `() -> Unit`. */
internal class EmptyAction(@Suppress("UNUSED_PARAMETER") index: Int) : () -> Unit {
    override fun invoke() {}

    companion object {
        @JvmField val firstInstance = EmptyAction(0)
        @JvmField val secondInstance = EmptyAction(1)
    }
}
