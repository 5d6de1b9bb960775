package app.ui

import kotlin.jvm.internal.Lambda

// Two one-argument lambda bodies merged into one class; [kind] selects which one runs.
//  - 0  view-model initializer that creates a StateViewModel
//  - 1  returns the String second component of its argument
class InitializerLambda(
    @JvmField val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Any kind other than 0 returns the String component.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // The cast only checks the argument type, and the new StateViewModel does not use it.
            p1 as androidx.lifecycle.viewmodel.CreationExtras
            StateViewModel()
        }
        else -> (p1 as Pair<*, *>).second as String
    }

    companion object {
        @JvmField
        val VIEW_MODEL_INITIALIZER: InitializerLambda = InitializerLambda(kind = 0)

        @JvmField
        val NAME_SELECTOR: InitializerLambda = InitializerLambda(kind = 1)
    }
}
