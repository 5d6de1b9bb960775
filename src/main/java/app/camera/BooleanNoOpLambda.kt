/*
 * A callback taking a Boolean that ignores its argument, shared through one static instance.
 */
package app.camera

import kotlin.jvm.internal.Lambda

class BooleanNoOpLambda(arity: Int) : Lambda<Unit>(arity), (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
    }

    companion object {
        @JvmField
        val INSTANCE = BooleanNoOpLambda(1)
    }
}
