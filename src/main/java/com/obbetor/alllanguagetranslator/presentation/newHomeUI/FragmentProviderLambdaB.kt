/*
 * Returns the fragment captured at construction, unchanged, whenever it is invoked.
 */
package com.obbetor.alllanguagetranslator.presentation.newHomeUI

import androidx.fragment.app.Fragment

class FragmentProviderLambdaB(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
