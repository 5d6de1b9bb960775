/*
 * Both buttons of the trial purchase screen open the entry dialog; mode 0 logs a skip event first
 * and any other mode logs a continue event first.
 */
package app.premium

import android.view.View
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.WeeklyInAppWithTrail

class WeeklyInAppWithTrailClickListener : View.OnClickListener {
    val fragment: WeeklyInAppWithTrail
    val mode: Int
    
    override fun onClick(v: View) {
        if (this.mode != 0) {
            fragment.logEvent("continue_btn_press_premium")
            fragment.showEntryDialog()
        } else {
            fragment.logEvent("purchase_screen_skip_click")
            fragment.showEntryDialog()
        }
    }

    constructor (
        fragment: WeeklyInAppWithTrail,
        mode: Int
    ) {
        this.mode = mode
        this.fragment = fragment
    }
}
