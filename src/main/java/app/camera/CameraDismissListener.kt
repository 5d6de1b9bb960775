/*
 * Handles the closing of a dialog over the camera detection screen. When mode is 0, it stops
 * speech and may show an interstitial ad. It then re-enables the crop confirm button, returns to
 * the camera view and asks for a review.
 */
package app.camera

import android.content.DialogInterface
import app.ads.InterstitialAdHelper
import billing.BillingState
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.camera.CameraDetection

/**
 * The target must be a CameraDetection when mode is 0, or the cast throws ClassCastException.
 * Other modes do nothing here.
 */
class CameraDismissListener(val target: Any, val mode: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        when (mode) {
            0 -> {
                (target as CameraDetection).apply {
                    stopSpeech()
                    // The ad is only considered on odd retry counts when no language was detected.
                    // For example, retryCount 3 gives 3 % 2 = 1 and goes on, while 4 gives 0 and
                    // skips the ad.
                    if (retryCount % 2 != 0 && !isLanguageDetected) {
                        if (!BillingState.isPremium) {
                            // No ad is shown for premium users, when the fragment is detached, or
                            // when it is not hosted by MainActivity.
                            activity?.let { act ->
                                if (act is MainActivity) {
                                    InterstitialAdHelper.showInterstitial(
                                        act,
                                        act.getString( R.string.interstitial_on_main_screen_after_ready_save_click) ,
                                        false
                                    ) {}
                                }
                            }
                        }

                    }
                    binding.doneCrop.isEnabled = true
                    showCameraView()
                    requestReview()
                }
            }
            /* Kept out of the build: bundled Vungle (Liftoff) internals (needs com.vungle.ads.internal.presenter.x_2); see README.
            else -> x_2.b(target as x_2, dialog)
            */
        }

    }
}
