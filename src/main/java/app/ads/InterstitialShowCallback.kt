/*
 * Tracks one interstitial's display through shared flags in InterstitialAdHelper and
 * AppOpenAdManager. The impression clears the stored ad and marks the helper pending. Dismissal
 * records the time and starts the next load for the same unit. A failed show updates the ad
 * counter. Both the impression and a failed show invoke onFailedCallback, and only dismissal
 * invokes onDismissedCallback.
 */
package app.ads

import android.app.Activity
import android.util.Log
import com.obbetor.alllanguagetranslator.ads.AppOpenAdManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import java.util.Calendar

/**
 * [FullScreenContentCallback] for interstitial ad show/dismiss/impression.
 */
class InterstitialShowCallback(
    val adUnitId: String,
    val onFailedCallback: () -> Unit,
    val activity: Activity,
    val onDismissedCallback: () -> Unit
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        val interstitialAd = InterstitialAdHelper.interstitialAd
        Log.d("Interstitial_ad_log", "onAdDismissedFullScreenContent called with: $adUnitId")
        super.onAdDismissedFullScreenContent()
        // Clears the app-open flag that onAdImpression set to true.
        AppOpenAdManager.isShowingAd = false
        InterstitialAdHelper.lastAdShownTime = Calendar.getInstance().timeInMillis
        // Reloads the same unit with a result callback that ignores the outcome.
        InterstitialAdHelper.loadInterstitialAd(
            activity,
            adUnitId,
            ConsumeBooleanFunction
        )
        InterstitialAdHelper.isShowing = false
        onDismissedCallback()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        val interstitialAd = InterstitialAdHelper.interstitialAd
        Log.d("Interstitial_ad_log", "onAdFailedToShowFullScreenContent called with: $adUnitId")
        super.onAdFailedToShowFullScreenContent(adError)
        InterstitialAdHelper.adCounter.update(1)
        InterstitialAdHelper.isShowing = false
        onFailedCallback()
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        val interstitialAd = InterstitialAdHelper.interstitialAd
        InterstitialAdHelper.isShowing = true
    }

    override fun onAdImpression() {
        val interstitialAd = InterstitialAdHelper.interstitialAd
        Log.d("Interstitial_ad_log", "onAdImpression called with: $adUnitId")
        super.onAdImpression()
        AppOpenAdManager.isShowingAd = true
        // The ad is dropped at impression, not at dismissal, so it cannot be shown twice, and the
        // reload started on dismissal can fill the slot.
        InterstitialAdHelper.interstitialAd = null
        InterstitialAdHelper.isPending = true
        InterstitialAdHelper.isShowing = true
        onFailedCallback()
    }
}
