package app.bookmark

import androidx.lifecycle.viewModelScope
import com.obbetor.alllanguagetranslator.presentation.fragments.bookmark.BookmarkFragment
import kotlinx.coroutines.launch
import v4.DeleteBookmarkTask

// Starts the delete job on the view model, closes the confirmation dialog and leaves the screen.
internal fun BookmarkFragment.deleteBookmarksAndClose() {
    val viewModel = this.viewModel.value
    viewModel.viewModelScope.launch(block = DeleteBookmarkTask(viewModel, null))
    // dialog must be non-null here; dismissing only while showing avoids closing it twice.
    if (this.dialog!!.isShowing) {
        this.dialog!!.dismiss()
    }
    B.g_2.u(this).o()
}
