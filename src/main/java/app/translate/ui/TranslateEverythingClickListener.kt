/*
 * Handles the translate screen's button clicks; the action code fixed at construction picks the
 * behaviour. The back action and the four navigation actions log an event. Only when the host is a
 * MainActivity do they show an interstitial through InterstitialAdHelper with two callbacks. For
 * navigation, both callbacks call navigateFromTranslate with the same action id. Any code outside
 * 0 to 4 starts speech recognition instead, using the fragment's activity result launcher.
 */
package app.translate.ui

import app.ads.InterstitialAdHelper
import android.view.View
import androidx.navigation.NavController
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.home.TranslateEverythingFragment
import helpers.SpeechHelper
import navigation.NavigationUtils

class TranslateEverythingClickListener(
    val fragment: TranslateEverythingFragment,
    val action: Int  // Type of click action
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            // The event is logged inside the activity check, so a fragment with no activity logs
            // nothing here. The navigation actions log before checking.
            ACTION_BACK -> {
                // Handle the back action
                fragment.activity?.let { act ->
                    fragment.logEvent("Home_Translator_frag_back_2home_press")
                    // A host that is not a MainActivity gets no ad and no navigation.
                    if (act is MainActivity) {
                        InterstitialAdHelper.showInterstitialWithCallbacks(act, act.getString(R.string.admob_interstitial_id), true, TranslateFragmentAction(fragment, 0), TranslateFragmentAction(fragment, 1))
                    }
                }
            }
            // Logged before the activity check, so it is recorded even when fragment.activity is
            // null.
            ACTION_PHRASES_CLICK -> {
                // Handle phrases click action
                fragment.logEvent("main_phrase_button_click")  // Logging action
                fragment.activity?.let { i ->
                    if (i is MainActivity) {
                        // Both callbacks share one nav controller looked up before the ad is shown;
                        // whichever runs first navigates, the other finds the screen already left.
                        val navHandle = NavigationUtils.findNavController(
                                fragment
                            )
                        // The same navigation is passed as both callbacks, so whichever of them
                        // the helper runs, the user ends up on the phrase book screen.
                        InterstitialAdHelper.showInterstitialWithCallbacks(i, i.getString(R.string.admob_interstitial_id), true, { navigateFromTranslate(navHandle, R.id.action_translateFragment_to_phraseBookFragment) },
                            { navigateFromTranslate(navHandle, R.id.action_translateFragment_to_phraseBookFragment) })
                    }
                }
            }
            ACTION_CONVERSATIONS_CLICK -> {
                // Handle conversations click action
                fragment.logEvent("main_conversation_click")  // Logging action
                fragment.activity?.let { i ->
                    if (i is MainActivity) {

                        val navHandle = NavigationUtils.findNavController(fragment)
                        InterstitialAdHelper.showInterstitialWithCallbacks(i, i.getString(R.string.admob_interstitial_id), true, { navigateFromTranslate(navHandle, R.id.action_translateFragment_to_conversationFragment) }, { navigateFromTranslate(navHandle, R.id.action_translateFragment_to_conversationFragment) })
                    }
                }
            }
            ACTION_BOOKMARKS_CLICK -> {
                // Handle bookmarks click action
                fragment.logEvent("main_bookmarks_click")  // Logging action

                fragment.activity?.let { i ->
                    if (i is MainActivity) {
                        val navHandle = NavigationUtils.findNavController(
                                fragment
                            )
                        InterstitialAdHelper.showInterstitialWithCallbacks(i, i.getString(R.string.admob_interstitial_id), true, { navigateFromTranslate(navHandle, R.id.action_translateFragment_to_bookmarkFragment) }, { navigateFromTranslate(navHandle, R.id.action_translateFragment_to_bookmarkFragment) })
                    }
                }
            }
            ACTION_HISTORY_CLICK -> {
                // Handle history click action
                fragment.logEvent("main_history_click")  // Logging action

                fragment.activity?.let { i ->
                    if (i is MainActivity) {
                        val navHandle = NavigationUtils.findNavController(
                                fragment
                            )
                        InterstitialAdHelper.showInterstitialWithCallbacks(i, i.getString(R.string.admob_interstitial_id), true, { navigateFromTranslate(navHandle, R.id.action_translateFragment_to_historyFragment) }, { navigateFromTranslate(navHandle, R.id.action_translateFragment_to_historyFragment) })
                    }
                }
            }
            else -> {
                // Handle voice feature click action
                fragment.logEvent("translator_frag_voice_feature_press")  // Logging action
                // Reached by every action value not declared in the companion, including negative
                // ones. The source language passed is the trimmed text of initialLanguageText.
                fragment.run {
                    // binding!! throws a NullPointerException if the fragment's binding is null
                    // when the click arrives.
                    SpeechHelper.startSpeechRecognition(this, binding!!.initialLanguageText.text.toString().trim(), fragment.activityResultLauncher)
                }
            }
        }
    }

    /**
     * Navigates by [actionId] only while the translate screen is still the current destination.
     */
    private fun navigateFromTranslate(navController: NavController, actionId: Int) {
        // NavController.navigate throws when the action is not reachable from the current
        // destination. If a callback fires after the user has already moved away, for example to
        // the history screen, the ids differ and the call is skipped instead of crashing.
        if (navController.currentDestination?.id == R.id.translateFragment) {
            navController.navigate(actionId, null)
        }
    }

    /**
     * Codes 0 to 4 are named here; every other value falls to the speech-recognition branch.
     */
    private companion object {
        const val ACTION_BACK = 0
        const val ACTION_PHRASES_CLICK = 1
        const val ACTION_CONVERSATIONS_CLICK = 2
        const val ACTION_BOOKMARKS_CLICK = 3
        const val ACTION_HISTORY_CLICK = 4
    }
}
