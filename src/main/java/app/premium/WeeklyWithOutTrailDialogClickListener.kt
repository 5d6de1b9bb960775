/*
 * Handles the two buttons of the premium dialog on the weekly screen without trial and dismisses
 * the dialog first either way. A non-zero mode logs the trial event, starts the weekly purchase
 * with "weekly-trial" and observes the premium state through WeeklyWithOutTrailResultLambda, which
 * goes home on a reported purchase. Mode 0 shows an interstitial and logs a cancel event.
 */
package app.premium

import android.app.Dialog
import android.view.View
import app.ui.CallbackObserver
import billing.BillingState
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.WeeklyWithOutTrail

class WeeklyWithOutTrailDialogClickListener : View.OnClickListener {
    val dialog: Dialog?
    val mode: Int
    val trail: WeeklyWithOutTrail
    
    override fun onClick(v: View) {
        val defaultValue = WeeklyWithOutTrail.DEFAULT_VALUE
        if (this.mode != 0) {
            dialog?.dismiss()
            val activity =
                trail
                    .activity
            // The trial event is logged only when the fragment still has an activity, unlike the
            // dismissal above, which always happens.
            if (activity != null) {
                trail.logEvent("premium_dialog_trail_btn_press")
                val billingManager = BillingState.billingManager
                BillingState
                    .purchaseWeekly(
                        activity,
                        "weekly-trial"
                    )
                BillingState
                    .premiumState
                    .observe(
                        trail.viewLifecycleOwner,
                        CallbackObserver(15, WeeklyWithOutTrailResultLambda(trail, 1))
                    )
            }
        } else {
            dialog?.dismiss()
            trail.showInterstitialAd()
            trail.logEvent("premium_dialog_cancel_btn_press")
        }
    }

    constructor (dialog: Dialog?, trail: WeeklyWithOutTrail, mode: Int) {
        this.mode = mode
        this.dialog = dialog
        this.trail = trail
    }
}
