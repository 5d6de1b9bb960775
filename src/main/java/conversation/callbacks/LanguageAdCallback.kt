package conversation.callbacks

import com.obbetor.alllanguagetranslator.presentation.fragments.conversational.NewConversationFragment

/**
 * Runs once the interstitial of the speak-to-translate screen is over (ClickDispatcher kind 6):
 * kind 0 changes the "from" language, any other kind the "to" language.
 */
class LanguageAdCallback(
    private val fragment: NewConversationFragment,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.languageChanged(isFrom = kind == 0)
    }
}
