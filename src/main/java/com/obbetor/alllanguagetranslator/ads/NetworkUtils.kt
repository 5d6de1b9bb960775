package com.obbetor.alllanguagetranslator.ads

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.ads.InterstitialAdHelper
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity

/**
 * Network check and the interstitial step screens run before an action.
 */
object NetworkUtils {
    /** True while a full-screen interstitial shown from here is on screen. */
    var adShown = false

    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Shows the interstitial [unitId] (loading it when none is ready), then runs [onNext] once it
     * is dismissed or could not be shown. [isCapped] applies the shared time capping between ads.
     */
    fun showAndLoadInterstitial(
        activity: MainActivity,
        unitId: String,
        isCapped: Boolean = true,
        onNext: () -> Unit
    ) {
        adShown = true
        InterstitialAdHelper.showInterstitialWithCallbacks(
            activity,
            unitId,
            isCapped,
            { adShown = false },
            {
                adShown = false
                onNext()
            }
        )
    }
}
