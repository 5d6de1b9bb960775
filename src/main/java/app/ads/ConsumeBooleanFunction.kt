/*
 * A no-op (Boolean) -> Unit for callers that ignore a result.
 */
package app.ads

object ConsumeBooleanFunction : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
    }
}
