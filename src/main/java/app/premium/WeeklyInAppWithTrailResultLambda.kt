/*
 * Observer callback for the premium state that navigates to the home destination when the
 * delivered value is true; both modes behave the same.
 */
package app.premium

import androidx.navigation.fragment.findNavController
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.WeeklyInAppWithTrail

class WeeklyInAppWithTrailResultLambda : (Any?) -> Unit {
    val mode: Int
    val trail: WeeklyInAppWithTrail
    
    override fun invoke(isPurchased: Any?) {
        if (this.mode != 0) {
            // The value arrives as Any?, so only a Boolean true passes; false, null or any other
            // type leaves the screen in place.
            if (isPurchased == true) {
                trail
                    .findNavController()
                    .navigate(R.id.homeFragment4, null as android.os.Bundle?)
            }
        } else {
            if (isPurchased == true) {
                trail
                    .findNavController()
                    .navigate(R.id.homeFragment4, null as android.os.Bundle?)
            }
        }
    }

    constructor (trail: WeeklyInAppWithTrail, mode: Int) {
        this.mode = mode
        this.trail = trail
    }
}
