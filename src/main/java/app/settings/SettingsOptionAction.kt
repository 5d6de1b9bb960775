/*
 * Runs one of three settings commands chosen by an integer code: the app theme picker, the speech
 * speed dialog or the speech pitch dialog. The theme branch inflates the dialog layout, resolves
 * each child view by id, wraps them in a binding, shows the dialog, preselects the stored theme
 * and wires the cancel and apply buttons. The speed and pitch branches hand off to AppUtils
 * dialogs with a SpeechSliderCallback that writes the chosen value back and updates the fragment's
 * labels. Every branch logs an analytics event through the fragment before opening its dialog.
 */
package app.settings

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.ui.clicks.SwitchClickListener
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.fragments.setting.SettingFragment
import com.google.android.material.textview.MaterialTextView
import androidx.appcompat.app.AppCompatDelegate
import app.core.CallbackHandler
import databinding.SpeechSettingsBinding
import java.util.Locale
import app.support.AppUtils
import app.tts.buildDialog
import app.tts.languageFlags
import navigation.NavigationUtils

internal class SettingsOptionAction(
    private val fragment: SettingFragment,
    private val context: Context,
    private val action: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (action) {
            0 -> {
                fragment.logEvent("main_drawer_app_theme_click")
                val prefs = fragment.appPrefs
                // Built here but used only by the apply button's listener further down.
                val onThemeSelected = CallbackHandler(9, fragment, context)
                val view = LayoutInflater.from(context).inflate(R.layout.dialog_theme, null, false)
                // missingId is advanced before each lookup, so when a lookup returns null it still
                // names the view that failed; for example, a layout without applyView ends with
                // missingId = R.id.applyView.
                var missingId = R.id.cancelView
                val dismissView = NavigationUtils.findChildViewById(R.id.cancelView, view) as TextView?
                if (dismissView != null) {
                    missingId = R.id.darkTheme
                    val secondThemeButton = NavigationUtils.findChildViewById(R.id.darkTheme, view) as RadioButton?
                    if (secondThemeButton != null) {
                        missingId = R.id.applyView
                        val applyView = NavigationUtils.findChildViewById(R.id.applyView, view) as TextView?
                        if (applyView != null) {
                            missingId = R.id.lightTheme
                            val firstThemeButton = NavigationUtils.findChildViewById(R.id.lightTheme, view) as RadioButton?
                            if (firstThemeButton != null) {
                                missingId = R.id.defaultTheme
                                val defaultThemeButton =
                                    NavigationUtils.findChildViewById(R.id.defaultTheme, view) as RadioButton?
                                if (defaultThemeButton != null) {
                                    missingId = R.id.dialogTitle
                                    // The title view is only checked for presence; it is not kept
                                    // in the binding.
                                    if ((NavigationUtils.findChildViewById(R.id.dialogTitle, view) as MaterialTextView?) != null) {
                                        missingId = R.id.themeGroup
                                        val themeGroup = NavigationUtils.findChildViewById(R.id.themeGroup, view) as RadioGroup?
                                        if (themeGroup != null) {
                                            // The inflated root must be a LinearLayout; any other
                                            // root type fails this cast.
                                            val root = view as LinearLayout
                                            // Views are passed by position: root, cancel, dark,
                                            // apply, light, default, then the radio group.
                                            val binding = SpeechSettingsBinding(
                                                root,
                                                dismissView,
                                                secondThemeButton,
                                                applyView,
                                                firstThemeButton,
                                                defaultThemeButton,
                                                themeGroup,
                                            )
                                            languageFlags
                                            val dialog = root.buildDialog()
                                            dialog.window?.setWindowAnimations(R.style.DialogPopupAnimation)
                                            dialog.show()
                                            // getLayoutDirectionFromLocale yields 1 for
                                            // right-to-left and 0 otherwise, and xor 1 flips that:
                                            // an RTL locale gives 1 xor 1 = 0 (left-to-right),
                                            // while an LTR locale gives 0 xor 1 = 1
                                            // (right-to-left).
                                            val languageTags = AppCompatDelegate.getApplicationLocales().toLanguageTags()
                                            // The group is laid out opposite to the app locale's direction
                                            themeGroup.layoutDirection =
                                                (if (TextUtils.getLayoutDirectionFromLocale(Locale(languageTags)) == 1) 1 else 0) xor 1
                                            // DialogDismissListener dismisses for every code, so
                                            // code 2 means plain dismissal.
                                            dismissView.setOnClickListener(DialogDismissListener(dialog, 2))
                                            applyView.setOnClickListener(
                                                SwitchClickListener(onThemeSelected, binding, context, dialog, 7),
                                            )
                                            // Mode 0 is MODE_PRIVATE. A stored 1 checks the light
                                            // button and 2 the dark one; the -1 default when
                                            // nothing is stored, or any other number, checks the
                                            // default button.
                                            val theme = prefs.context.getSharedPreferences("app_data", 0).getInt("theme", -1)
                                            when (theme) {
                                                1 -> firstThemeButton.isChecked = true
                                                2 -> secondThemeButton.isChecked = true
                                                else -> defaultThemeButton.isChecked = true
                                            }
                                            // Returning here is the only way past the missing-view
                                            // exception below.
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when any required child is missing; getResourceName turns the id into
                // its full resource name for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            1 -> {
                fragment.logEvent("Home_Setting_SpeechSpeed_Pressed")
                // Callback code 0 saves the chosen speed and refreshes the speed subheading.
                AppUtils.showSpeedDialog(
                    context,
                    fragment.appPrefs,
                    SpeechSliderCallback(fragment, 0),
                )
            }

            else -> {
                // Any code other than 0 and 1 lands here; callback code 1 saves the pitch and
                // refreshes the pitch subheading.
                fragment.logEvent("main_drawer_speech_pitch_click")
                AppUtils.showPitchDialog(
                    context,
                    fragment.appPrefs,
                    SpeechSliderCallback(fragment, 1),
                )
            }
        }
    }
}
