/*
 * Empties the fragment's history entries, then hides the tutorial text and the list and shows the
 * header image.
 */
package app.bookmark

import android.view.View
import com.obbetor.alllanguagetranslator.presentation.fragments.bookmark.BookmarkFragment

fun BookmarkFragment.clearHistoryUi() {
    imageList.clear()
    if (imageList.isEmpty()) {
        binding.tvTutorial.visibility = View.GONE
        binding.historyRV.visibility = View.GONE
        binding.imgHeader.visibility = View.VISIBLE
    }
}
