/*
 * Checks the two ways a bookmark leaves the bookmark screen, each starting from home with one
 * bookmarked and one plain row in the table. The row's icon removes a single bookmark. The
 * delete-all dialog removes them all, but only after a cancel that must change nothing. Each test
 * checks both the shown list, with its imgHeader empty state, and the stored bookmark list.
 */
package com.obbetor.alllanguagetranslator

import android.view.View
import com.obbetor.alllanguagetranslator.domain.models.History
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Bookmarks as a user reaches them from home, rows saved through the app's DAO (helpers in HistoryTest.kt). */
@RunWith(RobolectricTestRunner::class)
class BookmarksTest {
    @After
    fun stopDi() = stopKoin()

    private val marked = History(translationText = "thank you", translatedText = "gracias", bookmark = true)
    /**
     * Saved without setting bookmark, so the bookmark screen is expected to leave it out.
     */
    private val plain = History(translationText = "yes", translatedText = "sí")

    @Test
    fun unbookmarkingRemovesTheRowAtOnce() {
        val a = openFromHome(R.id.viewBookmark, marked, plain)
        waitUntil("bookmarked row") { shown(a, "gracias") }
        assertFalse(shown(a, "sí"))
        row(a, "gracias").findViewById<View>(R.id.icon).performClick()
        waitUntil("row gone, empty state") { !shown(a, "gracias") && a.findViewById<View>(R.id.imgHeader).isShown }
        assertEquals(emptyList<History>(), db { getBookmarkedList() })
    }

    @Test
    fun deleteAllClearsBookmarksAndShowsTheEmptyState() {
        val a = openFromHome(R.id.viewBookmark, marked, plain)
        waitUntil("bookmarked row") { shown(a, "gracias") }
        a.findViewById<View>(R.id.tvTutorial).performClick()
        // Cancel comes first, to show that the dialog can close without deleting anything.
        dialogButton(R.id.btnCancel).performClick()
        settle()
        assertTrue(shown(a, "gracias"))
        a.findViewById<View>(R.id.tvTutorial).performClick()
        dialogButton(R.id.btnDeleteAll).performClick()
        waitUntil("bookmarks cleared") { db { getBookmarkedList() }.isEmpty() }
        // Deleting all keeps the user on the bookmark screen instead of navigating away.
        assertEquals(R.id.bookmarkFragment, destination(a))
        assertTrue(a.findViewById<View>(R.id.imgHeader).isShown && !shown(a, "gracias"))
    }
}
