package app.ads

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
/* Kept out of the build: the PremiumAds mediation SDK (net.premiumads) and AdMob's mediation API are not served; see README.
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import net.premiumads.sdk.admob.PremiumInterstitialAd
*/

/**
 * Interstitial ad load callback supporting two modes:
 * mode 0 = [InterstitialAdHelper] load, mode 1 = [PremiumInterstitialAd] load.
 */
class InterstitialLoadCallback private constructor(
    val mode: Int,
    val adUnitId: Any,
    val listener: Any
) : InterstitialAdLoadCallback() {

    /**
     * Mode 0: adUnitId holds the unit id string and listener holds the completion function.
     */
    constructor(
        adUnitId: String,
        onLoadFinish: (Boolean) -> Unit
    ) : this(
        0,
        adUnitId,
        onLoadFinish
    )

    /* Kept out of the build: the PremiumAds mediation SDK (net.premiumads) and AdMob's mediation API are not served; see README.
    /**
     * Mode 1 stores the mediation callback in adUnitId and the premium ad in listener, so each
     * branch casts the two crosswise.
     */
    constructor(
        premiumAd: PremiumInterstitialAd,
        callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
    ) : this(
        1,
        callback,
        premiumAd
    )
    */

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        when (mode) {
            0 -> {
                val previousAd = InterstitialAdHelper.interstitialAd
                Log.d("Interstitial_ad_log", "onAdLoaded called with: $adUnitId")
                Log.d("Interstitial_ad_log", "Ad was loaded.")
                // The ad is published and the loading flag cleared before the listener runs, so
                // the listener already sees the new ad.
                InterstitialAdHelper.interstitialAd = interstitialAd
                InterstitialAdHelper.isAdLoading = false
                @Suppress("UNCHECKED_CAST")
                (listener as (Boolean) -> Unit)(true)
                InterstitialAdHelper.adCounter.update(2)
            }
            /* Kept out of the build: the PremiumAds mediation SDK (net.premiumads) and AdMob's mediation API are not served; see README.
            else -> {
                val premiumAd = listener as PremiumInterstitialAd
                // The ad is stored before onSuccess hands premiumAd to the mediation layer.
                premiumAd.b = interstitialAd
                @Suppress("UNCHECKED_CAST")
                val innerAdCallback =
                    (adUnitId as MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>)
                        .onSuccess(premiumAd)
                // c is the callback PremiumFullScreenCallback later uses to report open, close and
                // impression.
                premiumAd.c = innerAdCallback
            }
            */
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        when (mode) {
            0 -> {
                val previousAd = InterstitialAdHelper.interstitialAd
                Log.d("Interstitial_ad_log", "onAdFailedToLoad called with: $adUnitId")
                Log.d("Interstitial_ad_log", loadAdError.message)
                // On failure the listener runs before the cached ad is cleared and the loading
                // flag reset, the reverse order of onAdLoaded.
                @Suppress("UNCHECKED_CAST")
                (listener as (Boolean) -> Unit)(false)
                InterstitialAdHelper.interstitialAd = null
                InterstitialAdHelper.isAdLoading = false
                InterstitialAdHelper.adCounter.update(2)
                Log.d("Interstitial_ad_log", "ad failed. $loadAdError")
            }
            /* Kept out of the build: the PremiumAds mediation SDK (net.premiumads) and AdMob's mediation API are not served; see README.
            else -> {
                val code = loadAdError.code
                val premiumAd = listener as PremiumInterstitialAd
                // Any earlier ad is dropped before the failure is reported.
                premiumAd.b = null
                (adUnitId as MediationAdLoadCallback<*, *>).onFailure(loadAdError)
            }
            */
        }
    }
}
