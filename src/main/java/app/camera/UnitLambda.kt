/*
 * A callback with no arguments whose invoke does nothing, shared through one static instance.
 */
package app.camera

import kotlin.jvm.internal.Lambda

class UnitLambda(variant: Int) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
    }

    companion object {
        @JvmField
        val INSTANCE = UnitLambda(1)
    }
}
