/*
 * Runs one of the camera screen's UI actions on a CameraDetection fragment, chosen by an integer
 * code fixed when the action is built. Calling invoke always goes through perform, and perform
 * works by reading and setting the fragment's flags, bindings and launchers directly. Code 3
 * builds two more instances with codes 1 and 2 and hands them to the interstitial helper as its
 * callbacks. Both of those codes return the user to the home screen.
 */
package app.camera

import android.content.Intent
import app.ads.InterstitialAdHelper
import com.obbetor.alllanguagetranslator.R
import navigation.NavigationUtils
import app.tts.applyWindowStyle
import app.tts.copyText
import app.tts.runSafely
import app.tts.shareText
import app.tts.speakText
import app.extensions.toLanguageCode
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.camera.CameraDetection
import java.util.Locale
import kotlin.jvm.internal.Lambda

class CameraDetectionAction(
    val     camera: CameraDetection,

    val     action: Int
) : Lambda<Unit>(0), () -> Unit {

    /**
     * Both branches call perform, so the code only matters inside perform. Codes outside 0 to 9,
     * including negative ones, end up in perform's final branch.
     */
    override fun invoke() {
        when (action) {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9 -> {
                this.perform()
            }
            else -> {
                this.perform()
            }
        }
        return Unit
    }

    // Runs the camera screen action selected by the action code.
    fun perform() {
        when (this.action) {
            0 -> {
                // Camera facing can only change while the live result is not shown. Switching to
                // the front camera runs listener code 7 through runSafely, and switching back to
                // the rear camera only refreshes the overlay.
                if (!this.camera.isLiveShown) {
                    this.camera.isFrontCamera = !this.camera.isFrontCamera
                    if (this.camera.isFrontCamera) {
                        val binding = this.camera.binding
                        runSafely(CameraActionListener(this.camera, binding, 7))
                    } else {
                        this.camera.refreshOverlay()
                    }
                }
                return
            }
            1 -> {
                val navCtrl = NavigationUtils.findNavController(this.camera)
                val currentDest = navCtrl.currentDestination
                // The app navigates home only while it is still on the text detection screen, so a
                // second callback after leaving that screen does not navigate again. The window
                // style is applied either way.
                if (currentDest != null && currentDest.id == R.id.textDetectionFragment) {
                    navCtrl.navigate(R.id.homeFragment, null)
                }
                val act = this.camera.activity
                if (act != null) {
                    act.applyWindowStyle()
                }
                return
            }
            2 -> {
                val navCtrl2 = NavigationUtils.findNavController(this.camera)
                val currentDest2 = navCtrl2.currentDestination
                if (currentDest2 != null && currentDest2.id == R.id.textDetectionFragment) {
                    navCtrl2.navigate(R.id.homeFragment, null)
                }
                val act2 = this.camera.activity
                if (act2 != null) {
                    act2.applyWindowStyle()
                }
                return
            }
            3 -> {
                // In camera mode, an interstitial is shown only when the host is a MainActivity.
                // If the activity is null or of another type, nothing happens. Outside camera
                // mode, the camera view is shown again without an ad.
                if (this.camera.isCameraMode) {
                    val act3 = this.camera.activity
                    if (act3 != null && (act3 is MainActivity)) {
                        val adId = act3.getString(R.string.admob_interstitial_id)
                        InterstitialAdHelper.showInterstitialWithCallbacks(act3, adId, true, CameraDetectionAction(this.camera, 1), CameraDetectionAction(this.camera, 2))
                    }
                } else {
                    this.camera.showCameraView()
                }
                return
            }
            4 -> {
                // Marks the text result as shown and leaves camera mode after asking for a review.
                this.camera.requestReview()
                this.camera.isTextShown = true
                this.camera.isCameraMode = false
                return
            }
            5 -> {
                this.camera.hideAllViews()
                val galleryIntent = Intent()
                galleryIntent.setType("image/*")
                galleryIntent.setAction("android.intent.action.GET_CONTENT")
                this.camera.galleryLauncher.launch(galleryIntent)
                val binding2 = this.camera.binding
                val hintStr = this.camera.getString(R.string.select_image_hint)
                binding2.hintText.setText(hintStr)
                this.camera.isObjectShown = false
                // Puts the fragment in its idle state, ready for the image the user picks, with no
                // scan, translation or result in progress.
                this.camera.isCameraReady = true
                this.camera.isScanning = false
                this.camera.isTextShown = false
                this.camera.isTranslationInProgress = false
                this.camera.isCameraMode = false
                // The executor is restarted only if the preview was paused. The flag is then
                // cleared so that a later import does not start it a second time.
                if (this.camera.isPreviewPaused) {
                    this.camera.initExecutor()
                    this.camera.isPreviewPaused = false
                }
                val event = "camera_translate_import_press"
                this.camera.logEvent(event)
                return
            }
            6 -> {
                CameraDetection.handleBack(this.camera)
                return
            }
            7 -> {
                CameraDetection.handleBack(this.camera)
                return
            }
            8 -> {
                // Reads the target language name saved under "to" in the private "app_data"
                // preferences, using Spanish when none is saved. The name is turned into a
                // language code and then into a Locale for speech.
                val targetLang = this.camera.appConfig.context.getSharedPreferences("app_data", 0).getString("to", "Spanish") as String
                val translatedTextStr = this.camera.translationBinding.translatedText.text.toString()
                val locale = Locale.forLanguageTag(targetLang.toLanguageCode())
                val speaker = this.camera.speechSynthesizer.value
                val act4 = this.camera.requireActivity()
                speaker.speakText(act4, translatedTextStr, locale)
                return
            }
            9 -> {
                val event2 = "camera_translat_import_img_copy_trans"
                this.camera.logEvent(event2)
                val translatedStr = this.camera.translationBinding.translatedText.text.toString()
                // Copying is skipped when the translated text is empty.
                if (translatedStr.length > 0) {
                    val act5 = this.camera.requireActivity()
                    copyText(act5, this.camera.translationBinding.translatedText.text.toString())
                }
                return
            }
            else -> {
                // Shares the translated text for code 10 and for any other code not matched above.
                // The event is logged first, and empty text is not shared.
                val event3 = "camera_translate_import_img_share_trans"
                this.camera.logEvent(event3)
                val str3 = this.camera.translationBinding.translatedText.text.toString()
                if (str3.length > 0) {
                    val act6 = this.camera.requireActivity()
                    shareText(act6, this.camera.translationBinding.translatedText.text.toString())
                }
                return
            }
        }
    }
}
