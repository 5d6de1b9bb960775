package app.history

import app.history.data.RecentlyUsedDao
import com.obbetor.alllanguagetranslator.domain.models.RecentlyUsed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecentlyUsedStore(val dao: RecentlyUsedDao) {
    val languages = dao.getRecentlyUsed()

    suspend fun addRecentlyUsed(used: RecentlyUsed) = withContext(Dispatchers.IO) {
        val existList = dao.getAll()
        if (existList.isEmpty()) {
            // First ever item -> mark as first
            dao.insert(used.copy(isAddedFirst = true))
            return@withContext
        }
        // Up to five existing rows take a plain insert, so the table reaches six rows before the
        // next branch is taken.
        val recentList = existList.size <= 5
        if (recentList) {
            dao.insert(used)
            return@withContext
        }
        // With six or more rows, the row added first is removed before the insert, and the oldest
        // row left (other than the one being added) is marked as added first in its place.
        dao.deleteByAddedFirst(true)
        existList.filter { !it.isAddedFirst && it.languageCode != used.languageCode }.minByOrNull { it.time }
            ?.let { dao.insert(it.copy(isAddedFirst = true)) }
        dao.insert(used)
    }
}
