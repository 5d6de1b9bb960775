package app.bookmark

import app.history.data.HistoryDaoImpl
import com.obbetor.alllanguagetranslator.domain.models.History
import com.obbetor.alllanguagetranslator.presentation.fragments.bookmark.BookmarkFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import v2.E_2
import y.d_2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Reads bookmarked history rows straight from the database, groups them under date headers, and
 * hands the result to the UI on the main thread.
 */
suspend fun BookmarkFragment.loadHistory() {
    val history =
        this@loadHistory.viewModel.value.repository.dao as HistoryDaoImpl
    val room = E_2.a(0, "SELECT * FROM history WHERE bookmark =1");
    val data = run {
        history.database.b()

        // Use a cursor to fetch data
        val cursor = d_2.y(history.database, room)
        // The finally block closes the cursor and releases the query on every path, including a
        // failing row read.
        try {
            // Convert the cursor to a list of `History` items
            val result = mutableListOf<History>()

            // Get column indices for each property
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

            // Loop through rows in the cursor
            while (cursor.moveToNext()) {
                // Create a `History` object for each row
                val item = History(
                    id = cursor.getLong(idIndex),
                    translationFrom = cursor.getString(translationFromIndex),
                    translationTo = cursor.getString(translationToIndex),
                    translationFromCode = cursor.getString(translationFromCodeIndex),
                    translationToCode = cursor.getString(translationToCodeIndex),
                    translationText = cursor.getString(translationTextIndex),
                    translatedText = cursor.getString(translatedTextIndex),
                    tran = cursor.getInt(tranIndex) != 0,
                    bookmark = cursor.getInt(bookmarkIndex) != 0,
                    isDeleted = cursor.getInt(isDeletedIndex) != 0,
                    imagePath = if (cursor.isNull(imagePathIndex)) null else cursor.getString(
                        imagePathIndex
                    ),
                    time = cursor.getLong(timeIndex)
                )
                result.add(item)
            }

            result // Return the list of `History`
        } finally {
            cursor.close() // Always close the cursor to release resources
            room.release()
        }
    }

    // Group by date
    val dateFormat = SimpleDateFormat("dd MMMM, yyyy", Locale.getDefault())
    val todayFormat = SimpleDateFormat("dd MMMM, yyyy", Locale.getDefault())

    val currentCalendar = Calendar.getInstance()
    // A single Calendar is reused for every row, and only its time is reset each pass.
    val itemCalendar = Calendar.getInstance()

    // Group by formatted date
    val groupedData = mutableMapOf<String, MutableList<History>>()
    // Today means the same year and day of year as now in the device time zone, not the last 24
    // hours.
    data.forEach { item ->
        itemCalendar.timeInMillis = item.time
        val date = dateFormat.format(Date(item.time))

        // Determine if the date is today
        val dateKey = if (itemCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) &&
            itemCalendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR)
        ) {
            "Today"
        } else {
            // Other days key on day, full month name and year in the device locale, so rows from
            // one day share one header.
            date
        }

        // mutableMapOf keeps insertion order, so headers follow the order in which each date first
        // appears in the query result.
        if (groupedData.containsKey(dateKey)) {
            groupedData[dateKey]?.add(item)
        } else {
            groupedData[dateKey] = mutableListOf(item)
        }
    }

    // Convert grouped data into a list for RecyclerView
    val resultList = mutableListOf<Any>()
    // Flattens to a header string followed by its items. For example, two rows from today give
    // "Today", row1, row2.
    groupedData.forEach { (date, itemsForDate) ->
        resultList.add(date) // Add date header
        resultList.addAll(itemsForDate) // Add items for that date
    }

    // Keep the sectioned list on the fragment
    imageList = resultList

    // View and adapter changes must happen on the main thread. The reading above runs on the
    // caller's dispatcher.
    withContext(Dispatchers.Main) {
        updateHistoryUi(this@loadHistory)
    }
}
