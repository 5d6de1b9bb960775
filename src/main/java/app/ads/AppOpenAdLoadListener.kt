/*
 * Stores the result of an app-open ad load on the shared manager. A success sets the ad and its
 * load time. A failure only logs the message, code and ad unit id, and leaves the manager
 * unchanged.
 */
package app.ads

import android.util.Log
import com.obbetor.alllanguagetranslator.ads.AppOpenAdManager
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

/**
 * Load callback for app-open ad requests made by [AppOpenAdManager].
 */
class AppOpenAdLoadListener(
    val manager: AppOpenAdManager
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        Log.i(
            "appopen_ad_log",
            "onAdFailedToLoad: ${loadAdError.message} and ${loadAdError.code} ${manager.adUnitId} "
        )
    }

    override fun onAdLoaded(appOpenAd: AppOpenAd) {
        manager.appOpenAd = appOpenAd
        // Date().time is in epoch milliseconds, the same clock as the Calendar timestamps recorded
        // when an ad is dismissed.
        manager.loadTime = Date().time
        Log.i("appopen_ad_log", "onAdLoaded: ${manager.adUnitId}")
    }
}
