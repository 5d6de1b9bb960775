/*
 * Wraps a plain function as a lifecycle Observer that forwards each emitted value to it. Equality
 * and hash code follow the wrapped function, so two adapters around the same function compare
 * equal.
 */
package com.obbetor.alllanguagetranslator.presentation.newHomeUI

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun equals(other: Any?): Boolean {
        return other is Observer<*>
                && other is FunctionAdapter
                && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode() = getFunctionDelegate().hashCode()
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
