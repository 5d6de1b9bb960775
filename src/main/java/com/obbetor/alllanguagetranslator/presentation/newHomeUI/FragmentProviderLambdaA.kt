/*
 * Hands back the same fragment it was built with on every invocation.
 */
package com.obbetor.alllanguagetranslator.presentation.newHomeUI

import androidx.fragment.app.Fragment

class FragmentProviderLambdaA(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
