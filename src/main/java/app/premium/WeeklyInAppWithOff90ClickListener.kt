/*
 * Routes clicks on a weekly offer screen that uses "weekly-90-off": mode 1 starts the weekly
 * purchase and observes the premium state, and every other mode moves to the next screen without
 * logging.
 */
package app.premium

import android.view.View
import app.ads2.BillingManager
import app.lambdas.MultiLambda
import app.ui.CallbackObserver
import billing.BillingState
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.WeeklyInAppWithOff90

class WeeklyInAppWithOff90ClickListener : View.OnClickListener {
    val fragment: WeeklyInAppWithOff90
    val mode: Int
    
    override fun onClick(v: View) {
        when (this.mode) {
            0 -> fragment.navigateToNextScreen()
            1 -> {
                val activity =
                    fragment
                        .activity
                if (activity != null) {
                    // The same "weekly-90-off" offer is bought from
                    // WeeklyInAppWith99ClickListener, but here the observer is built with the
                    // different arguments 13 and 23.
                    BillingManager(activity)
                    BillingManager
                        .purchase(
                            activity,
                            "weekly",
                            "weekly-90-off"
                        )
                    BillingState
                        .premiumState
                        .observe(
                            fragment.viewLifecycleOwner,
                            CallbackObserver(13, MultiLambda(fragment, 23))
                        )
                }
            }
            else -> fragment.navigateToNextScreen()
        }
    }

    constructor (
        fragment: WeeklyInAppWithOff90,
        mode: Int
    ) {
        this.mode = mode
        this.fragment = fragment
    }
}
