package history

import com.obbetor.alllanguagetranslator.domain.models.History
import com.obbetor.alllanguagetranslator.presentation.fragments.history.HistoryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HistoryFragmentListener(

    private val fragment: HistoryFragment

) : HistoryActionListener {

    /**
     * A click opens the entry on its own screen; long clicks are ignored by this listener.
     */
    override fun onItemClick(history: History) {
        fragment.openHistoryItem(history)
    }

    override fun onItemLongClick(history: History) {
    }

    override fun onBookmarkChanged(historyItem: History) {
        // Each bookmark toggle starts its own coroutine on Dispatchers.IO to persist the item off
        // the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            persistHistoryItemJob(fragment, historyItem)
        }
    }
}
