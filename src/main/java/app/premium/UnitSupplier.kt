/*
 * No-op function object that returns Unit, for callbacks needing no action.
 */
package app.premium

class UnitSupplier : () -> Unit {
    override fun invoke() = Unit
}
