/*
 * Handles clicks from a language screen, with the behavior chosen by an integer type. Type 0 shows
 * an interstitial through the host MainActivity; both of its callbacks pop the back stack through
 * FragmentActionLambda. Any other type acts as a Done button. It requires isDoneEnabled and logs
 * analytics. If the selection differs from what is stored under "language" in the "app_data"
 * preferences, it sets flags, switches the app locale and stores the choice. It then either
 * navigates to onboarding and writes false to "onboarding", or in setting mode pops back.
 */
package app.language

import android.util.Log
import android.view.View
import android.widget.Toast
import app.ads.InterstitialAdHelper
import navigation.NavigationUtils
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.setting.language.LanguageFragment

class LanguageClickListener(private val fragment: LanguageFragment, private val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.type) {
            0 -> {
                val context = this.fragment.activity
                if (context is MainActivity) {

                    // Ids 0 and 1 both pop the back stack, so the screen is left whichever
                    // callback the helper invokes. If the activity is not a MainActivity, the
                    // click does nothing.
                    InterstitialAdHelper.showInterstitialWithCallbacks(
                        context,
                        context.getString(R.string.admob_interstitial_id),
                        true,
                        { FragmentActionLambda(fragment, 0).invoke() },
                        { FragmentActionLambda(fragment, 1).invoke() }
                    )
                }
                return
            }

            else -> {
                // While Done is not enabled, only a toast is shown and nothing is saved or
                // navigated.
                if (!this.fragment.isDoneEnabled) {
                    Toast.makeText(
                        fragment.requireActivity(),
                        "Please select any language",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                } else {
                    fragment.logEvent("Home_Setting_Language_Change_Press")
                }
                try {
                    // When selectedLanguage is null, nothing happens beyond the press event logged
                    // above.
                    fragment.selectedLanguage?.let { selectedLanguage ->
                        fragment.logEvent("language_selected_${selectedLanguage.languageName}")

                        // For a code other than "en", the name event is logged a second time here.
                        // For "en", the default event is logged instead.
                        if (selectedLanguage.languageCode == "en") {
                            fragment.logEvent("language_selected_default")
                        } else {
                            fragment.logEvent("language_selected_${selectedLanguage.languageName}")
                        }

                        val languageCode: String = selectedLanguage.languageCode
                        // Reads the stored value with "en" as the default when the key is absent.
                        val storedLanguage = fragment.adHelper.context
                            .getSharedPreferences("app_data", 0).getString(
                                "language",
                                "en"
                            ) as String
                        // The "language" key ends up holding a language name, because the last
                        // write below stores the name. So the stored value is compared with both
                        // the code and the name. Example: stored "French", with selected code "fr"
                        // and name "French", counts as unchanged.
                        val isLanguageChanged = languageCode != storedLanguage && selectedLanguage.languageName != storedLanguage
                        if (isLanguageChanged) {
                            Log.d(
                                "TAG_onLanguageChangeButtonClick",
                                "onLanguageChangeButtonClick: language  changed"
                            )
                            // Before the locale switch, the "clear" and "not_lang" flags are each
                            // written as true in "app_data".
                            val clearEditor = fragment.adHelper.context
                                .getSharedPreferences("app_data", 0)
                                .edit()
                            clearEditor.putBoolean("clear", true).apply()
                            clearEditor.apply()
                            val notLangEditor = fragment.adHelper.context
                                .getSharedPreferences("app_data", 0)
                                .edit()
                            notLangEditor.putBoolean("not_lang", true).apply()
                            notLangEditor.apply()
                            // Applies the selection through AppCompat's per-app locale API. This
                            // changes the tags that LanguageAdapter's init compares against.
                            AppCompatDelegate.setApplicationLocales(
                                LocaleListCompat.forLanguageTags(selectedLanguage.languageCode)
                            )
                            val languageEditor = fragment.adHelper.context.getSharedPreferences(
                                "app_data",
                                0
                            )
                                .edit()
                            languageEditor.putString("language", languageCode).apply()
                            languageEditor.apply()
                            val languageNameChanged: String = selectedLanguage.languageName
                            val languageNameEditor = fragment.adHelper.context.getSharedPreferences(
                                "app_data",
                                0
                            )
                                .edit()
                            // This write uses the same "language" key as the code written just
                            // before it, so only the language name stays stored.
                            languageNameEditor.putString("language", languageNameChanged).apply()
                            languageNameEditor.apply()
                        } else {
                            Log.d(
                                "TAG_onLanguageChangeButtonClick",
                                "onLanguageChangeButtonClick: no changed"
                            )
                        }
                        val navController = NavigationUtils.findNavController(fragment)

                        // Outside setting mode, it navigates to onboarding and then writes
                        // "onboarding" as false. In setting mode, it pops back only while the
                        // fragment is attached to an activity. If neither holds, it returns
                        // without navigating.
                        if (!fragment.isSettingMode()) {
                            fragment.logEvent("Language_screen_next_pressed")
                            if (selectedLanguage.languageCode == "en") {
                                fragment.logEvent("language changed")
                            }
                            NavigationUtils.findNavController(fragment)
                                .navigate(R.id.action_languageFragment_to_onBoardingContainerFragment, null)
                            val onboardingEditor = fragment.adHelper.context
                                .getSharedPreferences("app_data", 0)
                                .edit()
                            onboardingEditor.putBoolean("onboarding", false).apply()
                            onboardingEditor.apply()
                        } else if (fragment.activity != null) {

                            navController.popBackStack()
                            return
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from preferences, locale or navigation is logged under the tag
                    // "find" and swallowed, so the click ends silently.
                    Log.d("find", e.toString())
                }
                return
            }
        }
    }
}
