/*
 * Handles the three buttons of a weekly discount screen that uses the "weekly-50-off" offer,
 * logging a distinct analytics event for each before acting. Mode 0 and any mode other than 1 pop
 * back one destination. Mode 1 starts the weekly purchase and observes the premium state with the
 * fragment's view lifecycle.
 */
package app.premium

import android.view.View
import androidx.navigation.fragment.findNavController
import app.ads2.BillingManager
import app.lambdas.MultiLambda
import app.ui.CallbackObserver
import billing.BillingState
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.WeeklyInAppWithOff50

class WeeklyInAppWithOff50ClickListener : View.OnClickListener {
    val fragment: WeeklyInAppWithOff50
    val mode: Int
    
    override fun onClick(v: View) {
        // Any mode besides 0 and 1 falls into this inner branch, which logs the try-limited event
        // and then pops back.
        if (this.mode != 0) {
            if (this.mode != 1) {
                fragment.logEvent("fifty_wkly_discount_try_limited_selected")
                fragment
                    .findNavController()
                    .popBackStack()
            } else {
                fragment.logEvent("fifty_weekly_discount_purchase_selected")
                val activity =
                    fragment
                        .activity
                // The purchase event is already logged even when the fragment has no activity and
                // the purchase is skipped.
                if (activity != null) {
                    BillingManager(activity)
                    BillingManager
                        .purchase(
                            activity,
                            "weekly",
                            "weekly-50-off"
                        )
                    BillingState
                        .premiumState
                        .observe(
                            fragment.viewLifecycleOwner,
                            CallbackObserver(11, MultiLambda(fragment, 21))
                        )
                }
            }
        } else {
            fragment.logEvent("fifty_weekly_discount_cross_selected")
            fragment
                .findNavController()
                .popBackStack()
        }
    }

    constructor (
        fragment: WeeklyInAppWithOff50,
        mode: Int
    ) {
        this.mode = mode
        this.fragment = fragment
    }
}
