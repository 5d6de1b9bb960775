package history

import adapters.HistoryGroup
import adapters.ScannedImageAdapter
import com.obbetor.alllanguagetranslator.domain.models.History
import com.obbetor.alllanguagetranslator.presentation.fragments.history.HistoryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import screens.HistoryScreenBinding
import support.ReentrantLockHolder
import v2.E_2
import y.d_2
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Loads non-deleted rows that have a non-empty imagePath, newest first, and groups them by day.
 * The query runs on the caller's dispatcher, and only the final adapter setup moves to Main.
 */
suspend fun loadHistoryJob(
    fragment: HistoryFragment,
    binding: HistoryScreenBinding
) {
    val dao = fragment.viewModel.value.repository.dao
    val query = E_2.a(
        0,
        "SELECT * FROM history WHERE isDeleted = 0 AND imagePath IS NOT NULL AND imagePath != '' ORDER BY time DESC"
    )
    val database = dao.database
    database.b()
    val cursor = d_2.y(database, query)
    val items = try {
        val idIndex = X8.E_2.t(cursor, "id")
        val translationFromIndex = X8.E_2.t(cursor, "translationFrom")
        val translationToIndex = X8.E_2.t(cursor, "translationTo")
        val translationFromCodeIndex = X8.E_2.t(cursor, "translationFromCode")
        val translationToCodeIndex = X8.E_2.t(cursor, "translationToCode")
        val translationTextIndex = X8.E_2.t(cursor, "translationText")
        val translatedTextIndex = X8.E_2.t(cursor, "translatedText")
        val tranIndex = X8.E_2.t(cursor, "tran")
        val bookmarkIndex = X8.E_2.t(cursor, "bookmark")
        val isDeletedIndex = X8.E_2.t(cursor, "isDeleted")
        val imagePathIndex = X8.E_2.t(cursor, "imagePath")
        val timeIndex = X8.E_2.t(cursor, "time")
        // cursor.count presizes the list to the number of rows returned.
        val list = ArrayList<History>(cursor.count)
        while (cursor.moveToNext()) {
            val id = cursor.getLong(idIndex)
            val translationFrom = cursor.getString(translationFromIndex)
            val translationTo = cursor.getString(translationToIndex)
            val translationFromCode = cursor.getString(translationFromCodeIndex)
            val translationToCode = cursor.getString(translationToCodeIndex)
            val translationText = cursor.getString(translationTextIndex)
            val translatedText = cursor.getString(translatedTextIndex)
            val tran = cursor.getInt(tranIndex) != 0
            val bookmark = cursor.getInt(bookmarkIndex) != 0
            val isDeleted = cursor.getInt(isDeletedIndex) != 0
            // Only imagePath gets an explicit isNull check, so an SQL NULL path becomes a Kotlin
            // null.
            val imagePath = if (cursor.isNull(imagePathIndex)) null else cursor.getString(imagePathIndex)
            val time = cursor.getLong(timeIndex)
            list.add(
                History(
                    id, translationFrom, translationTo, translationFromCode, translationToCode,
                    translationText, translatedText, tran, bookmark, isDeleted, imagePath, time
                )
            )
        }
        list
    } finally {
        cursor.close()
        query.release()
    }

    // Group the items by day, labelling the current day as "Today"
    val groupedHistory = ArrayList<HistoryGroup>()
    val dateFormat: DateFormat = SimpleDateFormat("dd MMMM, yyyy", Locale.getDefault())
    SimpleDateFormat("dd MMMM, yyyy", Locale.getDefault())
    val today = Calendar.getInstance()
    val itemDate = Calendar.getInstance()
    // LinkedHashMap keeps keys in first-seen order. Because rows arrive newest first, groups come
    // out newest day first and keep time-descending order inside.
    val groupedMap = LinkedHashMap<String, MutableList<History>>()
    for (history in items) {
        itemDate.timeInMillis = history.time
        // The key is the row's day, a two-digit day, full month name and four-digit year in the
        // default locale.
        var dateKey = dateFormat.format(Date(history.time))
        // "Today" needs both YEAR and DAY_OF_YEAR to match in the default time zone. A row from
        // the same day-of-year in another year keeps its dated key.
        if (itemDate.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
            itemDate.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
        ) {
            dateKey = "Today"
        }
        if (groupedMap.containsKey(dateKey)) {
            groupedMap[dateKey]?.add(history)
            continue
        }
        groupedMap[dateKey] = mutableListOf(history)
    }
    for ((key, value) in groupedMap) {
        groupedHistory.add(HistoryGroup(key, value))
    }
    // historyList is assigned before switching threads, so the Main block below reads the finished
    // list.
    fragment.historyList = groupedHistory.toList()

    withContext(Dispatchers.Main) {
        // Every load builds a new adapter and installs it on both the fragment and the recycler.
        val scannedImageAdapter = ScannedImageAdapter(ReentrantLockHolder())
        fragment.scannedImageAdapter = scannedImageAdapter
        scannedImageAdapter.items.clear()
        scannedImageAdapter.items.addAll(fragment.historyList)
        scannedImageAdapter.notifyDataSetChanged()
        binding.scannedImageRecycler.adapter = fragment.scannedImageAdapter
    }
}
