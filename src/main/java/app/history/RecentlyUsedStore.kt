package app.history

import app.history.data.FlagUpdateTask
import app.history.data.HistoryStatements
import com.obbetor.alllanguagetranslator.domain.models.RecentlyUsed
import R0.y_2
import v2.E_2
import v2.e_2
import v2.g_2
import callables.DaoCallable
import y.d_2
import android.database.Cursor

class RecentlyUsedStore(val dao: HistoryStatements) {
    val recentlyUsedFlow = y_2(
        e_2(
            false,
            dao.db,
            arrayOf("recentlyused"),
            DaoCallable(3, dao, E_2.a(0, "SELECT * FROM recentlyused ORDER BY time DESC LIMIT 4;")),
            null
        )
    )

    suspend fun addRecentlyUsed(used: RecentlyUsed) {
        val query = E_2.a(0, "SELECT * FROM recentlyused")
        val db = dao.db
        db.b()
        val cursor: Cursor = d_2.y(db, query)
        val existList: ArrayList<RecentlyUsed>
        try {
            val nameIndex = X8.E_2.t(cursor, "languageName")
            val codeIndex = X8.E_2.t(cursor, "languageCode")
            val addedFirstIndex = X8.E_2.t(cursor, "isAddedFirst")
            val timeIndex = X8.E_2.t(cursor, "time")
            existList = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                val languageName = cursor.getString(nameIndex)
                val languageCode = cursor.getString(codeIndex)
                val isAddedFirst = cursor.getInt(addedFirstIndex) != 0
                val time = cursor.getLong(timeIndex)
                existList.add(RecentlyUsed(languageName, languageCode, isAddedFirst, time))
            }
        } finally {
            // Runs even if a column lookup throws, so the cursor and query are never leaked.
            cursor.close()
            query.release()
        }
        if (existList.isEmpty()) {
            // First ever item -> mark as first
            g_2.b(db, DaoCallable(2, dao, used.copy(isAddedFirst = true)))
            return
        }
        // Up to five existing rows take a plain insert, so the table reaches six rows before the
        // next branch is taken.
        val recentList = existList.size <= 5
        if (recentList) {
            g_2.b(db, DaoCallable(2, dao, used))
            return
        }
        // With six or more rows, FlagUpdateTask runs before the insert, not after.
        g_2.b(db, FlagUpdateTask(dao, true))
        g_2.b(dao.db, DaoCallable(2, dao, used))
    }
}
