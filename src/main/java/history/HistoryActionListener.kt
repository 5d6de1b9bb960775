/*
 * Callbacks for a history row's tap, long press and bookmark change, each receiving that row's
 * History.
 */
package history

import com.obbetor.alllanguagetranslator.domain.models.History

/** Row events of HistoryAdapter. */
interface HistoryActionListener {
    fun onItemClick(history: History)
    fun onItemLongClick(history: History)
    fun onBookmarkChanged(historyItem: History)
}
