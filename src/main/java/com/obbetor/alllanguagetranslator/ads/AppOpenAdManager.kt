/*
 * Loads and shows an app-open ad when the whole app returns to the foreground, but only while
 * BillingState.isSetUpComplete is false and RemoteConfig.app_open_ad is on. The constructor
 * registers the manager for activity callbacks and process lifecycle events. The activity
 * callbacks keep the latest non-ad activity as the place to show the ad. onStart checks two time
 * gaps, then either shows the cached ad through a PremiumFullScreenCallback or calls loadAd. Each
 * show depends on appOpenAd, loadTime and the companion flags all agreeing, since isAdAvailable
 * reads the first two.
 */
package com.obbetor.alllanguagetranslator.ads

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import billing.BillingState
import app.ads.AppOpenAdLoadListener
import app.ads.InterstitialAdHelper
import app.ads.PremiumFullScreenCallback
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenAdManager(var adUnitId: String?, myApplication: Application) : LifecycleObserver,
    Application.ActivityLifecycleCallbacks {

    /**
     * The cached ad. null means there is nothing to show, and even a non-null ad counts only while
     * loadTime is recent enough for isAdAvailable.
     */
    var appOpenAd: AppOpenAd? = null
    /**
     * The activity the ad will be shown on. It is cleared whenever any activity is destroyed, so a
     * show is skipped until another callback sets it again.
     */
    var currentActivity: Activity? = null
    val application: Application
    var loadingDialog: Dialog? = null
    var contentView: View? = null

    init {
        this.application = myApplication
        // Each instance registers itself, so two managers would both react to every activity and
        // foreground event.
        this.application.registerActivityLifecycleCallbacks(this)
        // ProcessLifecycleOwner sends ON_START when the app as a whole comes to the foreground,
        // not once per activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }


    fun loadAd() {

        // Do not load ad if there is an unused ad.
        if(!BillingState.isSetUpComplete){
            if (RemoteConfig.app_open_ad) {

                if(isAdAvailable){
                    return
                }

                // The listener is given this manager, so load results are reported against this
                // instance.
                val loadCallback = AppOpenAdLoadListener(this)
                try{
                    val request: AdRequest = AdRequest.Builder().build()
                    Log.i("appopen_ad_log","load Call: "+adUnitId)
                    // Any exception from building or starting the load is only logged, which
                    // leaves appOpenAd as it was.
                    AppOpenAd.load(
                        application, adUnitId, request,
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback
                    )
                }catch (e : Exception){
                    Log.i("exception", "fetchAd: \$e")
                }
            }
        }
    }


    /**
     * Load time in epoch milliseconds. At 0 the age check fails, so a freshly set appOpenAd is
     * unusable until this is updated too.
     */
    var loadTime: Long = 0

    /** Check if ad exists and can be shown.  */
    val isAdAvailable: Boolean
        // A loaded ad is only used within four hours.
        get() = appOpenAd != null && Date().time - loadTime < 14400000L

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) {
        // Ad activities are ignored so the ad is never shown on top of the ad's own screen.
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if(!BillingState.isSetUpComplete){
            if(RemoteConfig.app_open_ad) {
                if (!BillingState.isSetUpComplete) {
                    // For example, if secondsSince returns 45 and app_open_capping is 30, this gap
                    // passes.
                    val gapInterstitialAfterOpenApp =
                        InterstitialAdHelper.secondsSince(lastShownTime) > RemoteConfig.app_open_capping
                    val gapOpenAppAfterInterstitial =
                        InterstitialAdHelper.secondsSince(InterstitialAdHelper.lastAdShownTime) > 10
                    // If either gap fails, nothing happens at all, not even a background load.
                    if (gapInterstitialAfterOpenApp && gapOpenAppAfterInterstitial) {
                        // This also reaches the else branch while an ad is showing. loadAd then
                        // returns early because an ad is still available, so no second load
                        // starts.
                        if (!isLoadingAd && isAdAvailable && !isShowingAd) {
                            val callback = PremiumFullScreenCallback(this, 0)
                            // With no tracked activity the ad stays cached for the next foreground
                            // event.
                            if (currentActivity != null) {
                                appOpenAd?.fullScreenContentCallback = callback
                                appOpenAd?.show(currentActivity!!)
                            }
                        } else {
                            if (!isAdAvailable) {
                                Log.d("appopen_ad_log", "App open is not available yet")
                            } else {
                                Log.d("appopen_ad_log", "App open is available but not shown")
                            }
                            loadAd()
                        }
                    }
                }
            }
        }
    }


    /**
     * These flags are JVM static fields, so they are shared by every instance and visible from
     * Java as plain fields.
     */
    companion object {
        @JvmField
        var lastShownTime : Long = 0

        @JvmField
        var isShowingAd = false

        @JvmField
        var isLoadingAd = false


    }
}
