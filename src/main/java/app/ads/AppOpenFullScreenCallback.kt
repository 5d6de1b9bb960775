/*
 * Sends full-screen ad events to one of two targets, chosen by the private mode flag. Mode 0
 * drives the app-open manager and its completion holder. Any other mode forwards to a mediation
 * interstitial listener, with the adapter as the source. Each public constructor fixes both the
 * mode and the types that host and listener hold, so every cast in the handlers matches its
 * constructor. In app-open mode, showing builds a black full-screen view and a loading dialog on
 * the manager. Dismissal removes the dialog, clears the ad, records the time and starts the next
 * load.
 */
package app.ads

import android.app.Dialog
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.ads.AppOpenAdManager
import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.mediation.MediationInterstitialListener
import I0.S_2
import app.tasks.DelayedRunnable
import app.completion.AdCompletionHolder
import x0.k_2
import java.util.Calendar

/**
 * Single [FullScreenContentCallback] handling both app-open and interstitial ad
 * lifecycle events via a discriminator.
 *
 * @param mode 0 = app-open ad, 1 = interstitial ad
 * @param host the [AppOpenAdManager] for mode 0, or [AbstractAdViewAdapter] for mode 1
 * @param listener the [AdCompletionHolder] for mode 0, or [MediationInterstitialListener] for mode 1
 */
class AppOpenFullScreenCallback private constructor(
    val mode: Int,
    val host: Any,
    val listener: Any
) : FullScreenContentCallback() {

    /**
     * App-open mode: the mode-0 branches cast host and listener back to this manager and
     * completion holder.
     */
    constructor(adManager: AppOpenAdManager, completionHolder: AdCompletionHolder) : this(
        0,
        adManager,
        completionHolder
    )

    /**
     * Interstitial mode: every mode other than 0 takes these casts.
     */
    constructor(
        adapter: AbstractAdViewAdapter,
        listener: MediationInterstitialListener
    ) : this(
        1,
        adapter,
        listener
    )

    override fun onAdShowedFullScreenContent() {
        when (mode) {
            0 -> {
                try {
                    val manager = host as AppOpenAdManager
                    Log.d("appopen_ad_log", "App open ad shown successfully.")
                    // The flag is set on the companion, so it is shared by every manager instance.
                    AppOpenAdManager.isLoadingAd = true
                    val activity = manager.currentActivity
                    manager.contentView = View(activity) // Dummy view
                    val layoutParams =
                        WindowManager.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT
                        )
                    S_2.s(manager.contentView!!, 50f)
                    manager.contentView?.elevation = 50f
                    manager.contentView?.layoutParams = layoutParams
                    manager.contentView?.setBackgroundColor(Color.BLACK)
                    manager.contentView?.invalidate()
                    // If no activity is set, this !! throws and the catch below swallows it, so no
                    // dialog is built.
                    val dialogActivity = manager.currentActivity!!
                    manager.loadingDialog = Dialog(dialogActivity)
                    manager.loadingDialog?.setContentView(R.layout.custom_loading_dialog)
                    manager.loadingDialog?.window?.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    manager.loadingDialog?.window?.setBackgroundDrawable(
                        k_2.getDrawable(
                            manager.currentActivity!!,
                            R.drawable.loading_dialog_bg
                        )
                    )
                    // Any exception while building the view or dialog is caught below. The
                    // completion holder is notified after the try, so onAdShown runs whether or
                    // not the dialog appeared.
                    manager.loadingDialog?.show()
                } catch (e: Exception) {
                    // Ignore
                }
                // Notify completion holder
                (listener as AdCompletionHolder).callback.onAdShown()
            }
            else -> {
                // Interstitial mode
                (listener as MediationInterstitialListener).onAdOpened(host as AbstractAdViewAdapter)
            }
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when (mode) {
            0 -> {
                val manager = host as AppOpenAdManager
                // Called when fullscreen content is dismissed.
                try {
                    // The null check and the catch let dismissal continue when no dialog was
                    // created or it cannot be dismissed, so the reset below still runs.
                    if (manager.loadingDialog != null) {
                        manager.loadingDialog?.dismiss()
                    }
                } catch (e: Exception) {
                    // Ignore
                }
                Log.d("appopen_ad_log", "App open ad onAdDismissedFullScreenContent. ${manager.adUnitId}")
                manager.appOpenAd = null
                // Stored on the companion in epoch milliseconds, the same clock as the load time
                // set in AppOpenAdLoadListener.
                AppOpenAdManager.lastShownTime = Calendar.getInstance().timeInMillis
                // The ad unit is reset to the string resource before reloading, so the next load
                // uses that unit whatever id was set earlier.
                manager.adUnitId = manager.application.getString(R.string.admob_app_open)
                manager.loadAd()
                // Posting to the main looper runs the delayed task on the UI thread one second
                // after the reload starts, whichever thread this callback arrives on.
                Handler(Looper.getMainLooper()).postDelayed(DelayedRunnable(5), 1000)
            }
            else -> {
                // Interstitial mode
                (listener as MediationInterstitialListener).onAdClosed(host as AbstractAdViewAdapter)
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (mode) {
            // In app-open mode a failed show only logs. The ad stays on the manager, and no time
            // is recorded.
            0 -> {
                val manager = host as AppOpenAdManager
                // Called when fullscreen content failed to show.
                Log.d("appopen_ad_log", "App open ad onAdFailedToShowFullScreenContent${manager.adUnitId}")
            }
            else -> {
                // Interstitial mode
                super.onAdFailedToShowFullScreenContent(adError)
            }
        }
    }
}
