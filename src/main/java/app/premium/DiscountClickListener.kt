/*
 * Handles clicks on the discount screen by showing the fragment's interstitial ad and logging an
 * analytics event. caseIndex decides the order of the two calls: case 0 shows the ad first, and
 * any other value logs first.
 */
package app.premium

import android.view.View
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.AllThreeFiftyDiscount

class DiscountClickListener(
    private val fragment: AllThreeFiftyDiscount,
    private val caseIndex: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                fragment.showInterstitialAd()
                fragment.logEvent("all_3_fifty_discount_cross_btn_selected")
            }
            else -> {
                fragment.logEvent("all3fifty_discount_continue_btn_selected")
                fragment.showInterstitialAd()
            }
        }
    }
}
