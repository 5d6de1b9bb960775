package app.translate.ui

import ads.InterstitialHelper
import android.view.View
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.home.TranslateEverythingFragment
import nav.NavigateAction
import navigation.NavLookup
import voice.VoiceInput

/**
 * action picks the behaviour: the values 0 to 4 map to the constants below, and any other value
 * starts voice input.
 */
class TranslateEverythingClickListener(
    val fragment: TranslateEverythingFragment,
    val action: Int  // Type of click action
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            ACTION_BACK -> {
                // Handle the back action
                fragment.activity?.let { act ->
                    fragment.logEvent("Home_Translator_frag_back_2home_press")
                    // The interstitial and both follow-up actions run only when hosted in
                    // MainActivity; otherwise the click only logs.
                    if (act is MainActivity) {
                        InterstitialHelper.showInterstitial(act, act.getString(2132017250), true, FragmentAction(fragment, 0), FragmentAction(fragment, 1))
                    }
                }
            }
            ACTION_PHRASES_CLICK -> {
                // Handle phrases click action
                fragment.logEvent("main_phrase_button_click")  // Logging action
                fragment.activity?.let { i ->
                    if (i is MainActivity) {
                        // Both NavigateAction callbacks share one nav handle looked up before the
                        // ad is shown. Each action uses its own code pair: 15/16, 17/18, 19/20 or
                        // 21/22.
                        val navHandle = NavLookup.findNavHandle(
                                fragment
                            )
                        InterstitialHelper.showInterstitial(i, i.getString(2132017250), true, NavigateAction(navHandle, 15),
                            NavigateAction(navHandle, 16))
                    }
                }
            }
            ACTION_CONVERSATIONS_CLICK -> {
                // Handle conversations click action
                fragment.logEvent("main_conversation_click")  // Logging action
                fragment.activity?.let { i ->
                    if (i is MainActivity) {

                        val navHandle = NavLookup.findNavHandle(fragment)
                        InterstitialHelper.showInterstitial(i, i.getString(2132017250), true, NavigateAction(navHandle, 17), NavigateAction(navHandle, 18))
                    }
                }
            }
            ACTION_BOOKMARKS_CLICK -> {
                // Handle bookmarks click action
                fragment.logEvent("main_bookmarks_click")  // Logging action

                fragment.activity?.let { i ->
                    if (i is MainActivity) {
                        val navHandle = NavLookup.findNavHandle(
                                fragment
                            )
                        InterstitialHelper.showInterstitial(i, i.getString(2132017250), true, NavigateAction(
                                navHandle,
                                19
                            ), NavigateAction(
                                navHandle,
                                20
                            ))
                    }
                }
            }
            ACTION_HISTORY_CLICK -> {
                // Handle history click action
                fragment.logEvent("main_history_click")  // Logging action

                fragment.activity?.let { i ->
                    if (i is MainActivity) {
                        val navHandle = NavLookup.findNavHandle(
                                fragment
                            )
                        InterstitialHelper.showInterstitial(i, i.getString(2132017250), true, NavigateAction(
                                navHandle,
                                21
                            ), NavigateAction(
                                navHandle,
                                22
                            ))
                    }
                }
            }
            else -> {
                // Handle voice feature click action
                fragment.logEvent("translator_frag_voice_feature_press")  // Logging action
                fragment.run {
                    // binding must be non-null here; clicking after the view is destroyed throws.
                    VoiceInput.startVoiceInput(this, binding!!.sourceLanguage.text.toString().trim(), fragment.voiceLauncher)
                }
            }
        }
    }

    /**
     * Any action value outside 0 to 4 falls through to voice input.
     */
    private companion object {
        const val ACTION_BACK = 0
        const val ACTION_PHRASES_CLICK = 1
        const val ACTION_CONVERSATIONS_CLICK = 2
        const val ACTION_BOOKMARKS_CLICK = 3
        const val ACTION_HISTORY_CLICK = 4
    }
}
