package history

import com.obbetor.alllanguagetranslator.domain.models.History
import com.obbetor.alllanguagetranslator.presentation.fragments.history.HistoryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import screens.HistoryScreenBinding
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Loads non-deleted rows that have a non-empty imagePath, newest first, and groups them by day
 * into headers and rows for HistoryAdapter.
 * The query runs on the caller's dispatcher, and only the final adapter setup moves to Main.
 */
suspend fun loadHistoryJob(
    fragment: HistoryFragment,
    binding: HistoryScreenBinding
) {
    val items = fragment.viewModel.repository.dao.getImageHistoryList()

    // Group the items by day, labelling the current day as "Today"
    val groupedHistory = ArrayList<Any>()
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
        groupedHistory.add(key)
        groupedHistory.addAll(value)
    }
    // historyList is assigned before switching threads, so the Main block below reads the finished
    // list.
    fragment.historyList = groupedHistory.toList()

    withContext(Dispatchers.Main) {
        // Every load builds a new adapter and installs it on both the fragment and the recycler.
        val scannedImageAdapter = HistoryAdapter()
        fragment.scannedImageAdapter = scannedImageAdapter
        scannedImageAdapter.items.clear()
        scannedImageAdapter.items.addAll(fragment.historyList)
        scannedImageAdapter.notifyDataSetChanged()
        binding.scannedImageRecycler.adapter = fragment.scannedImageAdapter
    }
}
