/*
 * A do-nothing callback; its id is discarded, so both shared instances behave identically.
 */
package app.feature

class UnitLambda(@Suppress("UNUSED_PARAMETER") id: Int) : () -> Unit{
    override fun invoke() {

    }

    companion object {
        @JvmField
        val DEFAULT_INSTANCE = UnitLambda(0)

        @JvmField
        val ALTERNATE_INSTANCE = UnitLambda(1)
    }
}
