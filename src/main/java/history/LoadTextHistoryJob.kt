/*
 * Reads the text history list and flattens it into day headers, each followed by that day's
 * entries, for the history adapter. Everything before the Main switch runs on the caller's
 * dispatcher. The Main block then toggles the empty-state views and refills
 * fragment.historyAdapter in place.
 */
package history

import android.util.Log
import android.view.View
import com.obbetor.alllanguagetranslator.domain.models.History
import com.obbetor.alllanguagetranslator.presentation.fragments.history.HistoryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

suspend fun loadTextHistoryJob(
    fragment: HistoryFragment
) {
    // Header order follows the order the query returns, because the LinkedHashMap keeps keys in
    // first-seen order.
    val items = fragment.viewModel.repository.dao.getTextHistoryList()

    // Flatten into date headers followed by the items of that day
    val flatHistoryList = ArrayList<Any>()
    val dateFormat: DateFormat = SimpleDateFormat("dd MMMM, yyyy", Locale.getDefault())
    SimpleDateFormat("dd MMMM, yyyy", Locale.getDefault())
    val today = Calendar.getInstance()
    val itemDate = Calendar.getInstance()
    val groupedMap = LinkedHashMap<String, MutableList<History>>()
    for (history in items) {
        itemDate.timeInMillis = history.time
        var dateKey = dateFormat.format(Date(history.time))
        // Both year and day of year must match. So only the current date becomes "Today", while
        // the same day in another year, or yesterday, keeps its formatted date text.
        if (itemDate.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
            itemDate.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
        ) {
            dateKey = "Today"
        }
        // An item with an already seen key joins that key's list even when not adjacent, so each
        // day gets exactly one header.
        if (groupedMap.containsKey(dateKey)) {
            groupedMap[dateKey]?.add(history)
            continue
        }
        groupedMap[dateKey] = mutableListOf(history)
    }
    for ((key, value) in groupedMap) {
        flatHistoryList.add(key)
        flatHistoryList.addAll(value)
    }
    fragment.flatHistoryList = flatHistoryList
    Log.d("historyList", "historyAdapter: ${fragment.flatHistoryList}")

    withContext(Dispatchers.Main) {
        // An empty result hides the delete button and the list and shows the empty container.
        // Otherwise the reverse is set.
        if (fragment.flatHistoryList.isEmpty()) {
            val binding = fragment.binding
            binding.deleteBtn.visibility = View.GONE
            binding.historyRecycler.visibility = View.GONE
            binding.emptyContainerHistory.visibility = View.VISIBLE
        } else {
            val binding = fragment.binding
            binding.deleteBtn.visibility = View.VISIBLE
            binding.historyRecycler.visibility = View.VISIBLE
            binding.emptyContainerHistory.visibility = View.GONE
        }
        val adapter = fragment.historyAdapter
        // Refills the fragment's existing adapter rather than creating a new one, then redraws all
        // rows.
        adapter.items.clear()
        adapter.items.addAll(fragment.flatHistoryList)
        adapter.notifyDataSetChanged()

    }
}
