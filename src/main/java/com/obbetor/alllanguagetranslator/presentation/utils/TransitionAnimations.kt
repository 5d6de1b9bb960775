package com.obbetor.alllanguagetranslator.presentation.utils

import androidx.navigation.NavOptions

/**
 * Navigation transitions.
 */
object TransitionAnimations {
    /** The new screen slides in from the left while the old one slides out to the right; the same on going back. */
    val slideTopLeft: NavOptions = NavOptions.Builder()
        .setEnterAnim(android.R.anim.slide_in_left)
        .setExitAnim(android.R.anim.slide_out_right)
        .setPopEnterAnim(android.R.anim.slide_in_left)
        .setPopExitAnim(android.R.anim.slide_out_right)
        .build()
}
