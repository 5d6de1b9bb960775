package history

import com.obbetor.alllanguagetranslator.domain.models.History
import com.obbetor.alllanguagetranslator.presentation.fragments.history.HistoryFragment

/** Writes a history row whose bookmark flag was toggled on the history screen. */
suspend fun persistHistoryItemJob(fragment: HistoryFragment, history: History) {
    fragment.viewModel.repository.dao.update(history)
}
