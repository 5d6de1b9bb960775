/*
 * A no-op () -> Unit for callbacks that need no action.
 */
package app.ads

object EmptyUnitFunction : () -> Unit {
    override fun invoke() {
    }
}
