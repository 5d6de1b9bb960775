/*
 * Loads and shows one interstitial ad held in shared singleton state. Before showing, it checks
 * connectivity, a RemoteConfig time cap, BillingState, whether the activity is still alive and a
 * remote on/off switch. loadInterstitialAd fetches an ad only while none is held and hands the
 * result to InterstitialLoadCallback. showInterstitialWithCallbacks puts up a loading dialog kept
 * in AdMarkupParser, waits about a second, attaches a full-screen callback and shows the ad. Every
 * exit path resets isShowing and AppOpenAdManager.isShowingAd and ends in onComplete, either
 * directly or from the dismiss or show-failure callback, which also start loading the next ad.
 */
package app.ads

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import billing.BillingState
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.ads.AppOpenAdManager
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.TimeUnit

object InterstitialAdHelper {
    /**
     * The ad ready to show. It is set back to null on dismiss or show failure because
     * loadInterstitialAd only fetches while this is null.
     */
    var interstitialAd: InterstitialAd? = null
    val adCounter = MutableLiveData(0)
    /**
     * Set true when a load starts. The show paths read it so they do not start a second load while
     * one is running.
     */
    var isAdLoading = false
    /**
     * Epoch milliseconds stamped by passDismiss. While it is 0, secondsSince returns the whole
     * epoch time in seconds, so the first capped call compares that against the cap.
     */
    var lastAdShownTime: Long = 0
    /**
     * True from show() until a dismiss or show failure. A request made while it is true does not
     * show a second ad.
     */
    var isShowing = false
    /**
     * True from show() until onAdShowedFullScreenContent reports that the ad is on screen.
     */
    var isPending = false


    /**
     * Checks only the transport type of the active network, not whether the network has working
     * internet. Wi-Fi, cellular or Ethernet give true; any other transport, no active network, or
     * missing capabilities give false.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities =
            connectivityManager.getNetworkCapabilities(network) ?: return false
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
    }


    /**
     * When an ad is already held or the network is down, it only logs and never invokes callBack.
     */
    fun loadInterstitialAd(activity: Activity, adId: String,callBack: ((Boolean) -> Unit)) {
        if (interstitialAd == null && isNetworkAvailable(activity)) {
            Log.d(
                "Interstitial_ad_log",
                "loadInterstitialAd called with: $adId "
            )
            // Raised before the request goes out, so a show call made during the load skips its
            // own loadInterstitialAd.
            isAdLoading = true
            Log.d(
                "Interstitial_ad_log",
                "Ad load called."
            )
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                activity,
                adId,
                adRequest,
                InterstitialLoadCallback(adId,callBack)
            )
        } else {
            Log.i("Interstitial_ad_log", "loadInterstitialAd: Ad Already Loaded.")
        }
    }


    /**
     * dismissCallBack runs at most once for each call, through passDismiss. onComplete runs when
     * the flow ends, whether or not an ad was shown.
     */
    fun showInterstitialWithCallbacks(
        activity: FragmentActivity,
        adId: String,
        isCapped: Boolean,
        dismissCallBack: () -> Unit,
        onComplete: () -> Unit,
    ) {
        // Capping check
        val within = if (isCapped) {
            // The comparison is strict. For example, with a cap of 30 and the last ad 30 seconds
            // ago, 30 > 30 is false, so the call is skipped.
            secondsSince(lastAdShownTime) > RemoteConfig.interstitial_capping
        } else true

        // Any single condition skips the ad: offline, still inside the cap,
        // BillingState.isSetUpComplete true, activity finishing or destroyed, or the remote switch
        // off. Skipping never calls dismissCallBack.
        if (!isNetworkAvailable(activity) || !within || BillingState.isSetUpComplete || activity.isFinishing || activity.isDestroyed || !RemoteConfig.interstitial_all_inner_ad) {
            // Errors while dismissing are caught, so the skip path still reaches onComplete.
            try {
                AdMarkupParser.isLoadingDialogShowing = false
                AdMarkupParser.loadingDialog?.dismiss()
            } catch (e: WindowManager.BadTokenException) {
            } catch (e: IllegalArgumentException) {
                Log.i("myTestt", "hideLoadingDialog 1: ", e)
            } catch (e: Exception) {
                Log.i("myTestt", "hideLoadingDialog 2: ", e)
            }
            isShowing = false
            onComplete()
            return
        }

        Log.d("Interstitial_ad_log", "showAndLoadInterstitial called with: $adId")

        val loadingDialogMessage = activity.getString(R.string.loading_ad_unit_id)
        // Show the loading dialog unless one is already on screen
        if (!AdMarkupParser.isLoadingDialogShowing) {
            AdMarkupParser.loadingDialog = Dialog(activity)
            val view: View = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null)
            AdMarkupParser.loadingDialog?.setContentView(view)
            view.findViewById<TextView>(R.id.loading_text).text = loadingDialogMessage
            AdMarkupParser.loadingDialog?.setCancelable(false)
            try {
                AdMarkupParser.loadingDialog?.show()
                // The flag is set only after show() succeeds. If show() throws, it stays false and
                // the next call builds a new dialog.
                AdMarkupParser.isLoadingDialogShowing = true
            } catch (e: WindowManager.BadTokenException) {
            } catch (e: IllegalArgumentException) {
                Log.i("myTestt", "showLoadingDialog 1: ", e)
            } catch (e: Exception) {
                Log.i("myTestt", "showLoadingDialog 2: ", e)
            }
        }

        // Raised before the delay. Each path that ends without a shown ad lowers it again.
        AppOpenAdManager.isShowingAd = true

        if (interstitialAd != null) {
            // The flag is local to this call and captured by passDismiss, so each new show request
            // starts with it cleared.
            var dismissPassed = false
            fun passDismiss() {
                if (!dismissPassed) {
                    dismissPassed = true
                    dismissCallBack()
                }
                lastAdShownTime = Calendar.getInstance().timeInMillis
            }
            // A new CoroutineScope that is not tied to the activity. It waits one second on IO,
            // then switches to Main to attach the callback and show the ad.
            CoroutineScope(Dispatchers.IO).launch {
                delay(1000)

                withContext(Dispatchers.Main) {
                    // Replaced on each call, and set before show(), so the events of this show
                    // reach this call's lambdas.
                    interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdClicked() {
                            // Called when a click is recorded for an ad.
                            showErrorToast(activity, "LogFAdCompatible : $adId Interst_onAdClicked")

                            // A click followed by a dismiss runs dismissCallBack once and stamps
                            // lastAdShownTime twice.
                            passDismiss()
                        }

                        override fun onAdDismissedFullScreenContent() {
                            showErrorToast(activity, "LogFAdCompatible : $adId Interst_DISMISS")
                            passDismiss()

                            // Must be cleared before the reload below. Otherwise
                            // loadInterstitialAd sees an ad still held and does nothing.
                            interstitialAd = null
                            AppOpenAdManager.isShowingAd = false
                            isShowing = false
                            onComplete()
                            // The reload always uses PhraseAdapter.adCallback, whatever callback
                            // the caller passed in.
                            loadInterstitialAd(activity,adId, PhraseAdapter.adCallback)
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            // The failed ad is always dropped so the load below can fetch a new
                            // one. Only with interstitial_ID_splt does passDismiss run.
                            interstitialAd = null
                            isShowing = false
                            if(RemoteConfig.interstitial_ID_splt){
                                passDismiss()
                            }
                            showErrorToast(activity, "LogFAdCompatible : $adId Interst_FAILED_SHOW")
                            // onAdShowedFullScreenContent never ran, so the loading dialog is
                            // hidden here instead.
                            activity.hideLoadingDialog()
                            AppOpenAdManager.isShowingAd = false
                            activity.runOnUiThread {
                                onComplete()
                            }
                            loadInterstitialAd(activity,adId, PhraseAdapter.adCallback)

                        }

                        override fun onAdImpression() {
                            showErrorToast(activity, "LogFAdCompatible : $adId Interst_onAdImpression")
                        }

                        override fun onAdShowedFullScreenContent() {
                            // Called when an ad is shown.
                            showErrorToast(activity, "LogFAdCompatible : $adId Interst_SHOW")
                            // The dialog stays up through the one-second delay and is hidden only
                            // once the ad is on screen.
                            activity.hideLoadingDialog()
                            isPending=false
                            AppOpenAdManager.isShowingAd = true

                        }
                    }
                    // The ad is shown unless another one is already showing. Otherwise the held
                    // ad is kept unused and the flow completes.
                    if (!isShowing) {
                        interstitialAd?.show(activity)
                        isShowing = true
                        isPending = true
                    }else{
                        // Even though nothing was shown, this still runs dismissCallBack and
                        // restamps lastAdShownTime.
                        passDismiss()
                        showErrorToast(activity, "LogFAdCompatible : $adId Interst_SHow")
                        if (!isAdLoading){
                            loadInterstitialAd(activity,adId, PhraseAdapter.adCallback)

                        }
                        activity.hideLoadingDialog()
                        AppOpenAdManager.isShowingAd = false
                        isShowing=false
                        onComplete()
                    }
                }
            }
        } else {
            // No ad is held. The dialog is closed, a load starts with a no-op callback unless one
            // is already running, and the flow completes at once without calling dismissCallBack.
            try {
                AdMarkupParser.isLoadingDialogShowing = false
                AdMarkupParser.loadingDialog?.dismiss()
            } catch (e: WindowManager.BadTokenException) {
            } catch (e: IllegalArgumentException) {
                Log.i("myTestt", "hideLoadingDialog 1: ", e)
            } catch (e: Exception) {
                Log.i("myTestt", "hideLoadingDialog 2: ", e)
            }
            Log.d("Interstitial_ad_log", "ad is null")
            AppOpenAdManager.isShowingAd = false
            if (!isAdLoading){
                loadInterstitialAd(activity,adId) { }
            }
            isShowing = false
            onComplete()
        }
    }


    /**
     * Same flow as showInterstitialWithCallbacks, with a dismiss callback that does nothing.
     */
    fun showInterstitial(
        activity: FragmentActivity,
        adId: String,
        isCapped: Boolean,
        onComplete: () -> Unit,
    ) {
        showInterstitialWithCallbacks(activity, adId, isCapped, {}, onComplete)
    }


    /**
     * Truncates to whole seconds; for example, 2,999 ms gives 2. The result is negative if l lies
     * in the future.
     */
    fun secondsSince(l: Long): Int {
        val cal = Calendar.getInstance()
        val diff = cal.timeInMillis - l
        return TimeUnit.MILLISECONDS.toSeconds(diff).toInt()
    }



    // Keys of the home screen's tiles, passed to BaseFragment.loadOrShowInterstitialAd.
    const val translate_inter_screen = "translate_inter_screen"
    const val conversation_inter_screen = "conversation_inter_screen"
    const val camera_inter_screen = "camera_inter_screen"
    const val phraseBook_inter_screen = "phraseBook_inter_screen"
    const val setting_inter_screen = "setting_inter_screen"
    const val bookmark_inter_screen = "bookmark_inter_screen"
    const val history_inter_screen = "history_inter_screen"
}
