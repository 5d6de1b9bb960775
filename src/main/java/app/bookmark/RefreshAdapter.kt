/*
 * Replaces the adapter's items with the fragment's current entries and redraws the whole list.
 */
package app.bookmark

import com.obbetor.alllanguagetranslator.presentation.fragments.bookmark.BookmarkFragment

fun BookmarkFragment.refreshAdapter() {
    adapter.let {
        it.items.clear()
        it.items.addAll(imageList)
        it.notifyDataSetChanged()
    }

}
