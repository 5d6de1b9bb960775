/*
 * Runs one of the conversation fragment's navigation callbacks, chosen by the constructor's kind.
 * Kinds 0 to 3 navigate straight to actionId with no arguments. Any other kind logs the back press
 * and, when the host activity is a MainActivity, hands InterstitialAdHelper two new instances of
 * kinds 2 and 3 as its callbacks, so whichever one the helper calls also navigates to actionId.
 */
package conversation.callbacks

import androidx.navigation.fragment.findNavController
import app.ads.InterstitialAdHelper
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.conversational.ConversationFragment

/**
 * Navigation callbacks of the conversation fragment. Kinds 0 to 3 navigate to [actionId];
 * any other kind runs the back-to-home flow.
 */
class BackToHomeAction(
    private val fragment: ConversationFragment,
    private val actionId: Int,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> fragment.findNavController().navigate(actionId, null)
            1 -> fragment.findNavController().navigate(actionId, null)
            2 -> fragment.findNavController().navigate(actionId, null)
            3 -> fragment.findNavController().navigate(actionId, null)
            else -> {
                // Log, then show an interstitial on MainActivity that navigates when it ends.
                fragment.activity?.run {
                    fragment.logEvent("home_conversation_frag_back_2home_press")
                    if (this is MainActivity) {
                        InterstitialAdHelper.showInterstitialWithCallbacks(
                            this,
                            getString(R.string.Conversation_back),
                            true,
                            BackToHomeAction(fragment, actionId, 2),
                            BackToHomeAction(fragment, actionId, 3)
                        )
                    }
                }
            }
        }
    }
}
