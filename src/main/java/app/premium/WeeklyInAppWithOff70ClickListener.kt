/*
 * Routes clicks on a weekly offer screen that uses "weekly-70-off". Modes 0 and 1 continue to the
 * next screen with different analytics events, and any other mode launches the weekly purchase and
 * then observes the shared premium state.
 */
package app.premium

import android.view.View
import app.ads2.BillingManager
import app.lambdas.MultiLambda
import app.ui.CallbackObserver
import billing.BillingState
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.WeeklyInAppWithOff70

class WeeklyInAppWithOff70ClickListener : View.OnClickListener {
    val fragment: WeeklyInAppWithOff70
    val mode: Int
    
    override fun onClick(v: View) {
        when (this.mode) {
            0 -> {
                // Mode 0 navigates before logging while mode 1 logs first, so the cross event is
                // recorded only after the navigation call returns.
                fragment.navigateToNext()
                fragment.logEvent("weekly_70_discount_cross_selected")
            }
            1 -> {
                fragment.logEvent("weekly_70_discount_try_limited_selected")
                fragment.navigateToNext()
            }
            else -> {
                fragment.logEvent("weekly_70_discount_purchase_selected")
                val activity =
                    fragment
                        .activity
                // Without an activity, both the purchase and the observer are skipped, though the
                // event above is already logged.
                if (activity != null) {
                    BillingManager(activity)
                    BillingManager
                        .purchase(
                            activity,
                            "weekly",
                            "weekly-70-off"
                        )
                    BillingState
                        .premiumState
                        .observe(
                            fragment.viewLifecycleOwner,
                            CallbackObserver(12, MultiLambda(fragment, 22))
                        )
                }
            }
        }
    }

    constructor (
        fragment: WeeklyInAppWithOff70,
        mode: Int
    ) {
        this.mode = mode
        this.fragment = fragment
    }
}
