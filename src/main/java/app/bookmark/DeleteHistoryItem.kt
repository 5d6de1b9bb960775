/*
 * Removes one history entry from the on-screen list and from stored data. It switches to the empty
 * layout when exactly one entry is left.
 */
package app.bookmark

import com.obbetor.alllanguagetranslator.domain.models.History
import com.obbetor.alllanguagetranslator.presentation.fragments.bookmark.BookmarkFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BookmarkFragment.deleteHistoryItem(position: Int, item: History) {
    // Out-of-range positions are ignored, so nothing is deleted from storage either.
    if (position in imageList.indices) {
        imageList.removeAt(position)
        withContext(Dispatchers.Main) {
            refreshAdapter()
        }
        historyViewModel.deleteHistory(item)
        if (imageList.size == 1) {
            withContext(Dispatchers.Main) {
                clearHistoryUi()
            }
        }
    }
}
