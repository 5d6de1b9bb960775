/*
 * Each construction passes the shared typefaceScope, combined with k_2.b and y0_2(null), to E_2.a.
 */
package app.core

import F8.k_2
import X8.A_2
import X8.E_2
import X8.y0_2

class TypefaceLoader(asyncTypefaceCache: Q6.b_2) {

    companion object {
        /**
         * One typefaceScope exists for the class, shared by every instance.
         */
        @JvmField
        val typefaceScope = TypefaceScope(A_2.b)
    }

    init {
        E_2.a(typefaceScope.plus(k_2.b).plus(y0_2(null)))
    }
}
