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
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import androidx.core.view.ViewCompat
import app.tasks.DelayedRunnable
/* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
import app.interstitial.InterstitialAdHolderA
import app.interstitial.InterstitialAdHolderB
import app.reward.RewardAdHolderA
import app.reward.RewardAdHolderB
import app.nativead.NativeAdHolderA
import app.nativead.NativeAdHolderB
import net.premiumads.sdk.admob.PremiumInterstitialAd
*/
import androidx.core.content.ContextCompat
import java.util.Calendar

/**
 * Shared full-screen content callback.
 * Mode 0 = [AppOpenAdManager], modes 1 to 6 = ad holders forwarding to their listener,
 * mode 7 = [PremiumInterstitialAd].
 */
class PremiumFullScreenCallback(
    val host: Any,
    val mode: Int
) : FullScreenContentCallback() {

    /**
     * Only the reward and native holders (modes 3 to 6) forward clicks to their listener. Modes 0
     * to 2 and any mode above 7 just call the base method.
     */
    override fun onAdClicked() {
        when (mode) {
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            3 -> {
                super.onAdClicked()
                (host as RewardAdHolderA).listener.onAdClicked()
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            4 -> {
                super.onAdClicked()
                (host as RewardAdHolderB).listener.onAdClicked()
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            5 -> {
                super.onAdClicked()
                (host as NativeAdHolderA).listener.onAdClicked()
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            6 -> {
                super.onAdClicked()
                (host as NativeAdHolderB).listener.onAdClicked()
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            7 -> {
                // PremiumInterstitialAd: clicks are not forwarded
            }
            */
            else -> super.onAdClicked()
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when (mode) {
            // Same steps as AppOpenFullScreenCallback, except that the current ad unit id is kept
            // for the reload.
            0 -> {
                val manager = host as AppOpenAdManager
                Log.d("appopen_ad_log", "App open ad onAdDismissedFullScreenContent. ${manager.adUnitId}")
                try {
                    if (manager.loadingDialog != null) {
                        manager.loadingDialog?.dismiss()
                    }
                } catch (e: Exception) {
                    // Ignore
                }
                manager.appOpenAd = null
                AppOpenAdManager.lastShownTime = Calendar.getInstance().timeInMillis
                manager.loadAd()
                // Posted to the main thread one second after the reload starts.
                Handler(Looper.getMainLooper()).postDelayed(DelayedRunnable(6), 1000)
            }
            // Every holder mode calls the base method first and then its own listener.
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            1 -> {
                super.onAdDismissedFullScreenContent()
                (host as InterstitialAdHolderA).listener.onAdClosed()
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            2 -> {
                super.onAdDismissedFullScreenContent()
                (host as InterstitialAdHolderB).listener.onAdClosed()
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            3 -> {
                super.onAdDismissedFullScreenContent()
                (host as RewardAdHolderA).listener.onAdClosed()
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            4 -> {
                super.onAdDismissedFullScreenContent()
                (host as RewardAdHolderB).listener.onAdClosed()
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            5 -> {
                super.onAdDismissedFullScreenContent()
                (host as NativeAdHolderA).listener.onAdClosed()
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            6 -> {
                super.onAdDismissedFullScreenContent()
                (host as NativeAdHolderB).listener.onAdClosed()
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            else -> {
                // Every mode other than 0 to 6 is treated as a PremiumInterstitialAd in this
                // callback.
                val ad = host as PremiumInterstitialAd
                // c is only set after the mediation load succeeded, so it can still be null here.
                if (ad.c != null) {
                    ad.c.onAdClosed()
                }
                // Cleared after closing so the finished ad is no longer held.
                ad.b = null
            }
            */
        }
    }

    /**
     * Mode 0 only logs. Holder modes pass the error code and its string form to their listener.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (mode) {
            0 -> {
                val manager = host as AppOpenAdManager
                Log.d("appopen_ad_log", "App open ad onAdFailedToShowFullScreenContent${manager.adUnitId}")
            }
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            1 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (host as InterstitialAdHolderA).listener.onAdFailedToShow(adError.code, adError.toString())
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            2 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (host as InterstitialAdHolderB).listener.onAdFailedToShow(adError.code, adError.toString())
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            3 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (host as RewardAdHolderA).listener.onAdFailedToShow(adError.code, adError.toString())
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            4 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (host as RewardAdHolderB).listener.onAdFailedToShow(adError.code, adError.toString())
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            5 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (host as NativeAdHolderA).listener.onAdFailedToShow(adError.code, adError.toString())
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            6 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (host as NativeAdHolderB).listener.onAdFailedToShow(adError.code, adError.toString())
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            else -> {
                val ad = host as PremiumInterstitialAd
                if (ad.c != null) {
                    ad.c.onAdFailedToShow(adError)
                }
                // Cleared on a failed show as well, so a failed ad is not kept.
                ad.b = null
            }
            */
        }
    }

    /**
     * Only mode 7 reaches PremiumInterstitialAd here, while the dismiss, failure and show
     * callbacks treat every mode above 6 that way. Modes 0 and above 7 only call the base method.
     */
    override fun onAdImpression() {
        when (mode) {
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            1 -> {
                super.onAdImpression()
                (host as InterstitialAdHolderA).listener.onAdImpression()
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            2 -> {
                super.onAdImpression()
                (host as InterstitialAdHolderB).listener.onAdImpression()
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            3 -> {
                super.onAdImpression()
                (host as RewardAdHolderA).listener.onAdImpression()
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            4 -> {
                super.onAdImpression()
                (host as RewardAdHolderB).listener.onAdImpression()
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            5 -> {
                super.onAdImpression()
                (host as NativeAdHolderA).listener.onAdImpression()
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            6 -> {
                super.onAdImpression()
                (host as NativeAdHolderB).listener.onAdImpression()
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            7 -> {
                val ad = host as PremiumInterstitialAd
                if (ad.c != null) {
                    ad.c.reportAdImpression()
                }
            }
            */
            else -> super.onAdImpression()
        }
    }

    /**
     * Mode 0 builds the same cover view and loading dialog as AppOpenFullScreenCallback, but there
     * is no completion holder to notify.
     */
    override fun onAdShowedFullScreenContent() {
        when (mode) {
            0 -> {
                try {
                    val manager = host as AppOpenAdManager
                    Log.d("appopen_ad_log", "App open ad shown successfully.")
                    // Set before the UI is built, so it still holds if a step below throws.
                    AppOpenAdManager.isLoadingAd = true
                    val activity = manager.currentActivity
                    manager.contentView = View(activity) // Dummy view
                    val layoutParams =
                        WindowManager.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT
                        )
                    ViewCompat.setTranslationZ(manager.contentView!!, 50f)
                    manager.contentView?.elevation = 50f
                    manager.contentView?.layoutParams = layoutParams
                    manager.contentView?.setBackgroundColor(Color.BLACK)
                    manager.contentView?.invalidate()
                    // This throws when no activity is current; the catch then skips the dialog.
                    val dialogActivity = manager.currentActivity!!
                    manager.loadingDialog = Dialog(dialogActivity)
                    manager.loadingDialog?.setContentView(R.layout.custom_loading_dialog)
                    manager.loadingDialog?.window?.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    manager.loadingDialog?.window?.setBackgroundDrawable(
                        ContextCompat.getDrawable(
                            manager.currentActivity!!,
                            R.drawable.loading_dialog_bg
                        )
                    )
                    manager.loadingDialog?.show()
                } catch (e: Exception) {
                    // Ignore
                }
            }
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            1 -> {
                super.onAdShowedFullScreenContent()
                (host as InterstitialAdHolderA).listener.onAdOpened()
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            2 -> {
                super.onAdShowedFullScreenContent()
                (host as InterstitialAdHolderB).listener.onAdOpened()
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            3 -> {
                super.onAdShowedFullScreenContent()
                (host as RewardAdHolderA).listener.onAdOpened()
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            4 -> {
                super.onAdShowedFullScreenContent()
                (host as RewardAdHolderB).listener.onAdOpened()
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            5 -> {
                super.onAdShowedFullScreenContent()
                (host as NativeAdHolderA).listener.onAdOpened()
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            6 -> {
                super.onAdShowedFullScreenContent()
                (host as NativeAdHolderB).listener.onAdOpened()
            }
            */
            /* Kept out of the build: bundled ad-SDK holders (app.interstitial, app.reward, app.nativead) and the PremiumAds mediation SDK are not in the tree; see README.
            else -> {
                // Opening is forwarded only once the mediation callback exists.
                val ad = host as PremiumInterstitialAd
                if (ad.c != null) {
                    ad.c.onAdOpened()
                }
            }
            */
        }
    }
}
