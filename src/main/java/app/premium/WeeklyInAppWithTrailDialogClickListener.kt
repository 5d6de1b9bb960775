/*
 * Handles the two choices in the trial dialog and dismisses the dialog first in either case. A
 * non-zero mode starts the weekly purchase with the "weekly-trial" offer and observes the premium
 * state with WeeklyInAppWithTrailResultLambda, which navigates home on a reported purchase. Mode 0
 * instead shows an interstitial and continues.
 */
package app.premium

import android.app.Dialog
import android.view.View
import app.ui.CallbackObserver
import billing.BillingState
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.WeeklyInAppWithTrail

class WeeklyInAppWithTrailDialogClickListener : View.OnClickListener {
    val dialog: Dialog?
    val mode: Int
    val trail: WeeklyInAppWithTrail
    
    override fun onClick(v: View) {
        if (this.mode != 0) {
            // The dialog may be null, and it is dismissed even when the activity check below
            // fails.
            dialog?.dismiss()
            val activity =
                trail
                    .activity
            if (activity != null) {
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
                        CallbackObserver(14, WeeklyInAppWithTrailResultLambda(trail, 1))
                    )
            }
        } else {
            dialog?.dismiss()
            trail.showInterstitialThenProceed()
        }
    }

    constructor (
        dialog: Dialog?,
        trail: WeeklyInAppWithTrail,
        mode: Int
    ) {
        this.mode = mode
        this.dialog = dialog
        this.trail = trail
    }
}
