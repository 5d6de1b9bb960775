package app.bookmark

import androidx.lifecycle.viewModelScope
import com.obbetor.alllanguagetranslator.presentation.fragments.bookmark.BookmarkFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Starts the delete job on the view model, closes the confirmation dialog and shows the empty state.
internal fun BookmarkFragment.deleteBookmarksAndClose() {
    val viewModel = this.historyViewModel
    viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.repository.dao.resetBookmarks() }
    // dialog must be non-null here; dismissing only while showing avoids closing it twice.
    if (this.dialog!!.isShowing) {
        this.dialog!!.dismiss()
    }
    clearHistoryUi()
    refreshAdapter()
}
