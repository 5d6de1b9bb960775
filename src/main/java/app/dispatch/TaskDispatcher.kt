package app.dispatch

import androidx.fragment.app.FragmentActivity
import app.ads.InterstitialAdHelper
import app.ads2.BillingManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.obbetor.alllanguagetranslator.R

/**
 * kind 10: Play's purchase results for the BillingManager in target. showInterstitialAd shows the
 * inner interstitial over the activity in target.
 */
class TaskDispatcher(val target: Any?, val kind: Int) : PurchasesUpdatedListener {

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        (target as BillingManager).onPurchasesUpdated(result, purchases)
    }

    fun showInterstitialAd() {
        val activity = target as? FragmentActivity ?: return
        InterstitialAdHelper.showInterstitial(activity, activity.getString(R.string.inter_general), true) {}
    }
}
