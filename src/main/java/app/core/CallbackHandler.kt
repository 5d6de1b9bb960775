package app.core

import android.app.UiModeManager
import android.content.Context
import android.content.IntentSender
import android.os.Build
import android.util.Log
import android.view.View
import androidx.activity.ComponentActivity
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.domain.models.Language
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.camera.CameraDetection
import com.obbetor.alllanguagetranslator.presentation.fragments.setting.SettingFragment
import com.obbetor.alllanguagetranslator.presentation.fragments.setting.language.LanguageFragment
import com.google.mlkit.nl.languageid.IdentifiedLanguage
import databinding.LanguageBinding
import java.util.Locale
import androidx.appcompat.app.AppCompatDelegate
import androidx.camera.core.ImageProxy
import androidx.core.content.ContextCompat
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.mlkit.vision.objects.DetectedObject
import utils.LanguageList
/* Kept out of the build: imports of the bundled library internals commented out below; see README.
import Q.j_2
import X8.H_2
import f.E_2
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import m2.C_2
import m2.J_2
import m2.W
import m2.u_2
import q1.B_2
import q9.i_2
*/

/**
 * One Function1 for many callbacks, chosen by kind. owner and payload are cast per kind, so
 * pairing a kind with the wrong objects throws ClassCastException at call time.
 */
class CallbackHandler(
    val kind: Int,
    val owner: Any?,
    val payload: Any?
) : Function1<Any?, Any?> {

    /**
     * Kinds 3, 12 and 13 go to the Throwable overload, and 7 and 8 go to processResults. Any kind
     * not listed uses the locked else branch, so an unexpected kind still casts owner to i_2.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {

            /* Kept out of the build: bundled androidx.navigation and concurrent-futures internals (NavigationUI nav-options builder, future completer; needs m2.J_2, m2.C_2, m2.E_2, m2.u_2, m2.W, U8.k_2, Q6.b_2, l0.i_2); see README.
            2 -> {
                val builder = p1 as J_2
                val animations = m2.d_2()
                // The -1 values are defaults that m2.b_2.k may overwrite. c and d are set to -1
                // whatever k does.
                animations.a = -1
                animations.b = -1
                m2.b_2.k.invoke(animations)
                builder.a.a = animations.a
                builder.a.b = animations.b
                builder.a.c = -1
                builder.a.d = -1
                val destination = owner as C_2
                if (destination is m2.E_2) {
                    val controller = payload as u_2
                    // popUpTo is set only when no element of this chain equals controller.g()?.c.
                    val hierarchy = U8.k_2.u0(m2.b_2.m, destination).iterator()
                    var found = false
                    while (hierarchy.hasNext()) {
                        val parent = hierarchy.next() as C_2
                        if (parent == controller.g()?.c) {
                            found = true
                            break
                        }
                    }
                    if (!found) {
                        builder.d = Q6.b_2.w(controller.i()).j
                        val popUpTo = W()
                        m2.b_2.l.invoke(popUpTo)
                        builder.e = popUpTo.a
                    }
                }
                return Unit
            }

            3 -> {
                invoke(p1 as Throwable?)
                return Unit
            }

            */

            // start the update flow when an update is available
            6 -> {
                val updateInfo = p1 as AppUpdateInfo
                // The same check is repeated inside the try with a fresh options object before
                // launching.
                if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    updateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
                ) {
                    try {
                        val activity: ComponentActivity? = payload as MainActivity?
                        val options = AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
                        if (activity != null &&
                            updateInfo.isUpdateTypeAllowed(options)
                        ) {
                            // The update manager starts the flow at most once per updateInfo.
                            // Request code 1000 comes back to onActivityResult, where the result
                            // must be matched.
                            AppUpdateManagerFactory.create(activity).startUpdateFlowForResult(
                                updateInfo, activity, options, 1000
                            )
                        }
                    } catch (e: IntentSender.SendIntentException) {
                        // A send failure is only logged. h stays true, so this updateInfo is not
                        // retried.
                        e.printStackTrace()
                    }
                }
                return Unit
            }

            7 -> {
                processResults(p1 as List<*>)
                return Unit
            }

            8 -> {
                processResults(p1 as List<*>)
                return Unit
            }

            9 -> {
                applyThemeSetting(p1)
                return Unit
            }

            // select a language, or reset the selection when it is the current app language
            10 -> {
                val selectedLanguage = p1 as Language
                val locales = AppCompatDelegate.getApplicationLocales()
                // With no app locale set, English is taken as current, and first throws if it is
                // absent. If the locale code matches no language, firstOrNull gives null and
                // nothing counts as current.
                val currentLanguage: Language? = if (!locales.isEmpty) {
                    LanguageList.getLanguages()
                        .firstOrNull { it.languageCode == AppCompatDelegate.getApplicationLocales().toLanguageTags() }
                } else {
                    LanguageList.getLanguages()
                        .first { it.languageName == "English" }
                }
                val binding = payload as LanguageBinding
                // Picking the current language clears the selection only when one exists.
                // Otherwise it falls through and is selected like any other language.
                if (currentLanguage?.languageCode == selectedLanguage.languageCode) {
                    val fragment = owner as LanguageFragment
                    if (fragment.selectedLanguage != null) {
                        fragment.selectedLanguage = null
                        fragment.isDoneEnabled = false
                        binding.tvDone.setBackgroundTintList(
                            ContextCompat.getColorStateList(
                                fragment.requireContext(),
                                R.color.button_disabled
                            )
                        )
                        // This early return leaves tvDone's enabled state as it was.
                        return Unit
                    }
                }
                binding.tvDone.isEnabled = true
                val fragment = owner as LanguageFragment
                fragment.isDoneEnabled = true
                fragment.selectedLanguage = selectedLanguage
                binding.languageItem.radioButton.isChecked = false
                binding.tvDone.setBackgroundTintList(
                    ContextCompat.getColorStateList(
                        fragment.requireContext(),
                        R.color.language_selected
                    )
                )
                fragment.applySelectionStyle(binding.languageItem)
                return Unit
            }

            // log whether the splash ad was shown
            11 -> {
                val adShown = p1 as Boolean
                if (adShown) {
                    (owner as MainActivity).logEvent("splash_ad_show")
                } else {
                    (owner as MainActivity).logEvent("splash_ad_failed")
                }
                return Unit
            }

            /* Kept out of the build: bundled library internals (coroutine handler cancel, continuation resume, a q1/q9 lock task; needs Y8.d_2, e9.d_2, q9.i_2, q1.B_2); see README.
            12 -> {
                invoke(p1 as Throwable?)
                return Unit
            }

            13 -> {
                invoke(p1 as Throwable?)
                return Unit
            }

            else -> {
                val lock = owner as i_2
                val target = payload as B_2
                // target.j() runs while holding the i_2 lock, so it is serialised with other
                // holders of that lock.
                synchronized(lock) {
                    target.j()
                }
                return Unit
            }
            */
        }
        return Unit
    }

    /* Kept out of the build: bundled library internals (CallbackToFutureAdapter completer, coroutine HandlerContext, a q9/e9 continuation; needs l0.i_2, X8.H_2, Y8.d_2, e9.d_2); see README.
    operator fun invoke(p1: Throwable?) {
        when (kind) {

            3 -> {
                if (p1 != null) {
                    // On cancellation, cancelled is flagged first. References are cleared only if
                    // the cancel actually succeeded.
                    if (p1 is CancellationException) {
                        val completer = owner as l0.i_2
                        completer.d = true
                        val future = completer.b
                        if (future != null && future.c.cancel(true)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    } else {
                        (owner as l0.i_2).b(p1)
                    }
                } else {
                    (owner as l0.i_2).a((payload as H_2).m())
                }
            }

            12 -> {
                (owner as Y8.d_2).c.removeCallbacks(payload as Runnable)
            }

            else -> {
                (owner as e9.d_2).e(payload)
            }
        }
    }
    */

    fun processResults(results: List<*>) {
        when (kind) {

            7 -> {
                // An empty list skips the loop but still reaches close below.
                for (detectedObject in results as List<DetectedObject>) {
                    val cameraDetection = owner as CameraDetection
                    cameraDetection.detectedRect = detectedObject.boundingBox
                    val labels = detectedObject.labels
                    cameraDetection.binding.objectDetectionView.visibility = View.VISIBLE
                    cameraDetection.binding.objectDetectionView.setDetectedObjects(detectedObject)
                    val inputImage = payload as ImageProxy
                    val imageHeight = inputImage.height
                    val imageWidth = inputImage.width
                    val detectionView = cameraDetection.binding.objectDetectionView
                    val viewAspectRatio = detectionView.width.toFloat() / detectionView.height
                    val height = imageHeight.toFloat()
                    val width = imageWidth.toFloat()
                    // Scale the image to fill the view and center the part that overflows
                    if (viewAspectRatio < height / width) {
                        // Example: view 1080x1920 (ratio 0.5625), image height 480 and width 640
                        // (ratio 0.75). Scale is 1920/640 = 3, and translateX is (480*3 - 1080)/2 =
                        // 180.
                        detectionView.scale = detectionView.height / width
                        detectionView.translateX =
                            (height * detectionView.scale - detectionView.width) * 0.5f
                        detectionView.translateY = 0.0f
                    } else {
                        detectionView.scale = detectionView.width / height
                        detectionView.translateX = 0.0f
                        detectionView.translateY =
                            (width * detectionView.scale - detectionView.height) * 0.5f
                    }
                    // Each label overwrites lastTranslation, so the last label processed is kept.
                    for (label in labels as List<DetectedObject.Label>) {
                        val text = label.text
                        cameraDetection.lastTranslation = text
                        cameraDetection.handleDetectedLabel(text)
                        cameraDetection.isObjectDetected = true
                    }
                }
                (payload as ImageProxy).close()
            }

            else -> {
                // The caller must pass a non-empty list; an empty one throws here.
                val identifiedLanguage = results[0] as IdentifiedLanguage
                (owner as CameraDetection).sourceLanguage = identifiedLanguage.languageTag
                // The threshold is inclusive, so 0.5 counts as detected. Below it, translation
                // still runs but the tag is not sent; it is kept for the history entry.
                if (identifiedLanguage.confidence >= 0.5) {
                    val cameraDetection = owner as CameraDetection
                    // displayLanguage names the language in the device default locale, not in
                    // English.
                    val from = Locale(identifiedLanguage.languageTag).displayLanguage
                    Log.d(
                        "Language Detected",
                        "Detected language: $from with confidence: ${identifiedLanguage.confidence}"
                    )
                    val to = cameraDetection.appConfig.context
                        .getSharedPreferences("app_data", 0)
                        .getString("to", "Spanish") as String
                    Log.d("Translation", "From: $from, To: $to")
                    cameraDetection.translationViewModel.translate(payload as String, from, to)
                } else {
                    val cameraDetection = owner as CameraDetection
                    val to = cameraDetection.appConfig.context
                        .getSharedPreferences("app_data", 0)
                        .getString("to", "Spanish") as String
                    cameraDetection.translationViewModel.translate(payload as String, "", to)
                }
            }
        }
    }

    private fun applyThemeSetting(p1: Any?) {
        val selectedMode = (p1 as Number).toInt()
        val fragment = owner as SettingFragment
        val themeValue: Any = selectedMode
        val editor = fragment.appPrefs.context.getSharedPreferences("app_data", 0).edit()
        // themeValue is always an Int here, so putInt is the branch taken.
        if (themeValue is String) {
            editor.putString("theme", themeValue).apply()
        } else {
            editor.putInt("theme", selectedMode).apply()
        }
        editor.apply()
        val context = payload as Context
        // From API 31 the system applies the mode. Below 31, modes outside -1..3 are only logged
        // and not applied.
        if (Build.VERSION.SDK_INT >= 31) {
            val uiModeManager = context.getSystemService("uimode") as UiModeManager
            // -1 is sent as 0, which is UiModeManager.MODE_NIGHT_AUTO.
            val nightMode = if (selectedMode == -1) 0 else selectedMode
            uiModeManager.setApplicationNightMode(nightMode)
        } else if (selectedMode != -1 && selectedMode != 0 &&
            selectedMode != 1 && selectedMode != 2 && selectedMode != 3
        ) {
            Log.d(
                "AppCompatDelegate",
                "setDefaultNightMode() called with an unknown mode"
            )
        } else {
            AppCompatDelegate.setDefaultNightMode(selectedMode)
        }
        val settings = owner as SettingFragment
        val binding = settings.binding
        val defaultTheme: Any = -1
        val prefs = settings.appPrefs.context.getSharedPreferences("app_data", 0)
        val savedTheme: Int = if (defaultTheme is String) {
            prefs.getString("theme", defaultTheme) as Int
        } else {
            prefs.getInt("theme", -1)
        }
        // Only 1 and 2 have fixed labels. -1 and any other value use the string resource.
        val themeString = when (savedTheme) {
            1 -> "Light"
            2 -> "Dark"
            else -> binding.root.context.getString(R.string.system_default)
        }
        binding.appTheme.tvSubHeading.setText(themeString)
        val selectedTheme = (owner as SettingFragment).appPrefs.context
            .getSharedPreferences("app_data", 0)
        val fallbackTheme: Any = selectedMode
        // This reads back the value just written, with the selected mode as fallback.
        val selectedIndex: Int = if (fallbackTheme is String) {
            selectedTheme.getString("theme", fallbackTheme) as Int
        } else {
            selectedTheme.getInt("theme", selectedMode)
        }
        Log.d("saveToPref", "setupViews: $selectedIndex")
    }
}
