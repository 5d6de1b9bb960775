package app.history

import app.history.data.HistoryDao
import com.obbetor.alllanguagetranslator.domain.models.History
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HistoryStore(val dao: HistoryDao) {
    val allHistory = dao.getAllHistory()
    val bookmarkedHistory = dao.getBookmarkedHistory()

    suspend fun insertHistory(history: History): Boolean {
        withContext(Dispatchers.IO) { dao.insert(history) }
        // Always returns true, so the result never signals a failed insert.
        return true
    }

    /** Told after a bookmark flag is written, with the row's place in the shown list. */
    var onBookmarkUpdated: suspend (Int, History) -> Unit = { _, _ -> }

    /** Writes a row's changed bookmark flag; position is the row's place in the shown list. */
    suspend fun updateBookmark(position: Int, history: History) {
        withContext(Dispatchers.IO) { dao.update(history) }
        onBookmarkUpdated(position, history)
    }
}
