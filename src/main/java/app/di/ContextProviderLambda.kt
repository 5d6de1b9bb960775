/*
 * Returns the stored context whenever a definition is resolved. For kind 0 it is cast to
 * Application, which fails if the context is not one; other kinds return it unchanged. Both
 * arguments are ignored.
 */
package app.di

import android.app.Application
import android.content.Context
import app.parameter.ContextHolder
import app.scope.Scope

class ContextProviderLambda(val context: Context, val kind: Int) :
    Function2<Scope, ContextHolder, Any?> {
    override fun invoke(scope: Scope, i: ContextHolder): Any? {
        return when (kind) {
            0 -> context as Application
            else -> context
        }
    }
}
