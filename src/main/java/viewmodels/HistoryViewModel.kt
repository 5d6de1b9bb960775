package viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.bookmark.BookmarkState
import app.history.HistoryStore
import com.obbetor.alllanguagetranslator.data.local.AppDatabase
import com.obbetor.alllanguagetranslator.domain.models.History
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Translation history, scanned-image history and bookmarks, all rows of the History table
 * (AppDatabase.getInstance(context).historyDao()).
 */
class HistoryViewModel(application: Application) : AndroidViewModel(application), BookmarkState {
    override val repository = HistoryStore(AppDatabase.getInstance(application).historyDao())

    /** Text translations (no image), newest first. */
    val textHistory = repository.dao.getTextHistory()

    suspend fun getAllScannedImages(): List<History> =
        withContext(Dispatchers.IO) { repository.dao.getImageHistoryList() }

    suspend fun deleteAllScannedImages() =
        withContext(Dispatchers.IO) { repository.dao.deleteImageHistory() }

    /** Deletes the text history, keeping the rows that are bookmarked. */
    suspend fun deleteAllBookmarkHistory() =
        withContext(Dispatchers.IO) { repository.dao.deleteUnbookmarkedTextHistory() }

    suspend fun deleteHistory(item: History) =
        withContext(Dispatchers.IO) { repository.dao.delete(item) }

    /** Saves a translation, then hands its new row id to onInserted on the main thread. */
    fun insertIntoHistory(item: History, onInserted: (Long) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val id = repository.dao.insertAndGetId(item)
            withContext(Dispatchers.Main) { onInserted(id) }
        }
    }
}
