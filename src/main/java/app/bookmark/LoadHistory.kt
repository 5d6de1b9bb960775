package app.bookmark

import com.obbetor.alllanguagetranslator.domain.models.History
import com.obbetor.alllanguagetranslator.presentation.fragments.bookmark.BookmarkFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Reads bookmarked history rows straight from the database, groups them under date headers, and
 * hands the result to the UI on the main thread.
 */
suspend fun BookmarkFragment.loadHistory() {
    val data = historyViewModel.repository.dao.getBookmarkedList()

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
