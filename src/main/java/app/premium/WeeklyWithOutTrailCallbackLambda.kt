/*
 * Callback for the weekly screen without trial: mode 0 navigates to the home destination, and any
 * other mode shows the premium dialog and logs a skip event.
 */
package app.premium

import androidx.navigation.fragment.findNavController
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.WeeklyWithOutTrail

class WeeklyWithOutTrailCallbackLambda : () -> Unit {
    val mode: Int
    val trail: WeeklyWithOutTrail

    override fun invoke() {
        when (this.mode) {
            0 -> trail
                .findNavController()
                .navigate(R.id.homeFragment4, null as android.os.Bundle?)
            else -> {
                val defaultValue = WeeklyWithOutTrail.DEFAULT_VALUE
                // Unlike mode 0, this branch stays on the current screen and only opens the
                // dialog.
                trail.showPremiumDialog()
                trail.logEvent("purchase_screen_skip_click")
            }
        }

    }

    constructor(
        trail: WeeklyWithOutTrail,
        mode: Int
    ) {
        this.mode = mode
        this.trail = trail
    }
}
