/*
 * Click listener for a weekly offer screen. Mode 0 and any mode other than 1 go to the home
 * destination, while mode 1 starts the weekly purchase with the "weekly-90-off" offer and then
 * watches the shared premium state for the result.
 */
package app.premium

import android.view.View
import androidx.navigation.fragment.findNavController
import app.ads2.BillingManager
import app.lambdas.MultiLambda
import app.ui.CallbackObserver
import billing.BillingState
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.WeeklyInAppWith99

class WeeklyInAppWith99ClickListener : View.OnClickListener {
    val fragment: WeeklyInAppWith99
    val mode: Int
    
    override fun onClick(v: View) {
        val defaultOffset = WeeklyInAppWith99.defaultOffset
        when (this.mode) {
            0 -> fragment
                .findNavController()
                .navigate(R.id.homeFragment4, null)
            1 -> {
                val activity =
                    fragment
                        .activity
                if (activity != null) {
                    // A BillingManager is built with the current activity just before the
                    // companion purchase call is made with that same activity.
                    BillingManager(activity)
                    BillingManager
                        .purchase(
                            activity,
                            "weekly",
                            "weekly-90-off"
                        )
                    // The observer is tied to the fragment's view lifecycle rather than the
                    // fragment's own, and each purchase click registers another one.
                    BillingState
                        .premiumState
                        .observe(
                            fragment.viewLifecycleOwner,
                            CallbackObserver(10, MultiLambda(fragment, 20))
                        )
                }
            }
            else -> fragment
                .findNavController()
                .navigate(R.id.homeFragment4, null)
        }
    }

    constructor (
        fragment: WeeklyInAppWith99,
        mode: Int
    ) {
        this.mode = mode
        this.fragment = fragment
    }
}
