/*
 * Yields the fragment's hosting activity on invocation; requireActivity throws
 * IllegalStateException if the fragment is not attached at that moment.
 */
package com.obbetor.alllanguagetranslator.presentation.newHomeUI

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class RequireActivityLambda(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
