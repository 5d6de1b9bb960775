package app.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Forwards [LiveData.observe] callbacks to a Kotlin function while preserving
 * the FunctionAdapter equality semantics Kotlin uses for SAM-adapted Java
 * lambdas.
 */
class CallbackObserver(
    @JvmField val kind: Int,
    @JvmField val callback: (Any?) -> Any?,
) : Observer<Any?>, FunctionAdapter {

    /**
     * Every change is forwarded, and the callback's return value is discarded.
     */
    override fun onChanged(value: Any?) {
        callback.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = callback

    /**
     * Equality and hashCode both follow the callback, so two wrappers of one function compare
     * equal.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
            other is FunctionAdapter &&
            callback == other.functionDelegate

    override fun hashCode(): Int = callback.hashCode()
}
