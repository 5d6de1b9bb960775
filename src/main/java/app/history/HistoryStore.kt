package app.history

import app.history.data.HistoryDao
import app.history.data.HistoryDaoImpl
import app.history.data.HistoryQueryTask
import app.history.data.HistoryTask
import com.obbetor.alllanguagetranslator.domain.models.History
import R0.y_2
import v2.E_2
import v2.e_2
import v2.g_2

class HistoryStore(val database: HistoryDao) {
    /**
     * Both flows cast to HistoryDaoImpl at construction, so any other HistoryDao fails with
     * ClassCastException.
     */
    val allHistory = (database as HistoryDaoImpl).let { dao ->
        val query = E_2.a(0, "SELECT * FROM history order by time Desc")
        y_2(e_2(false, dao.db, arrayOf("history"), HistoryQueryTask(dao, query, 0), null))
    }
    val bookmarkedHistory = (database as HistoryDaoImpl).let { dao ->
        val query = E_2.a(0, "SELECT * FROM history WHERE bookmark =1")
        y_2(e_2(false, dao.db, arrayOf("history"), HistoryQueryTask(dao, query, 1), null))
    }

    suspend fun insertHistory(history: History): Boolean {
        val dao = database as HistoryDaoImpl
        g_2.b(dao.db, HistoryTask(dao, history, 0))
        // Always returns true, so the result never signals a failed insert.
        return true
    }
}
