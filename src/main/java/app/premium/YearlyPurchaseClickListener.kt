/*
 * Click handler for the buttons on the yearly discount screen: caseIndex 0 is the cross, 1 is
 * continue with ads, and any other value is the purchase button. The cross and continue paths both
 * end in navigateOnLaunchCount. The cross path shows an interstitial first unless
 * InterstitialAdHelper.isPending is set. The purchase path reads fragment.pageType, as set by
 * YearlyPlanSelectListener, starts the matching subscription and then calls observeUpdates.
 */
package app.premium

import android.view.View
import app.ads.InterstitialAdHelper
import app.ads2.BillingManager
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.AllThreeYearlyFifty50

class YearlyPurchaseClickListener(
    private val fragment: AllThreeYearlyFifty50,
    private val caseIndex: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> { // Cross button logic
                fragment.logEvent("yearly50_discount_cross_selected")
                if (InterstitialAdHelper.isPending) {
                    fragment.navigateOnLaunchCount()
                } else {
                    // Both callbacks are YearlyDismissAction instances that navigate, so the user
                    // leaves this screen whichever callback the helper fires.
                    InterstitialAdHelper.showInterstitialWithCallbacks(
                        fragment.requireActivity(),
                        fragment.requireActivity().getString(R.string.native_id),
                        true,
                        YearlyDismissAction(fragment, 0),
                        YearlyDismissAction(fragment, 1)
                    )
                }
            }

            1 -> { // "Continue with Ads" button logic
                fragment.logEvent("yearly50_discount_conti_wth_ads_selected")
                fragment.navigateOnLaunchCount()
            }

            else -> { // Main purchase button logic
                // A pageType outside 0 to 2 matches no branch, so the click does nothing.
                when (fragment.pageType) {
                    0 -> { // Weekly subscription
                        fragment.logEvent("yearly50_discount_weekly_selected")
                        var activity = fragment.activity
                        // A detached fragment has a null activity. In that case no purchase starts
                        // and observeUpdates is not called.
                        if (activity != null) {
                            BillingManager(activity).subscribe(activity, "weekly", "")
                            fragment.observeUpdates()
                        }
                    }

                    1 -> { // Monthly subscription
                        fragment.logEvent("yearly50_discount_monthly_selected")
                        var activity = fragment.activity
                        if (activity != null) {
                            BillingManager(activity).subscribe(activity, "monthly", "")
                            fragment.observeUpdates()
                        }
                    }

                    2 -> { // Yearly subscription
                        fragment.logEvent("yearly50_discount_yearly_selected")
                        var activity = fragment.activity
                        if (activity != null) {
                            // Only the yearly product passes an offer id; weekly and monthly pass
                            // an empty string.
                            BillingManager(activity).subscribe(activity, "yearly", "yearly-50-off")
                            fragment.observeUpdates()
                        }
                    }
                }
            }
        }
    }
}
