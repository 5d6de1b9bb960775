/*
 * Drives the History screen of the running app under Robolectric. Each test calls openFromHome,
 * which launches the launcher activity, wipes the database, inserts the given rows through the
 * DAO, leaves the paywall with "Continue with ads" and taps a home tile. The rows are saved before
 * the tile is tapped, so the History screen finds them when it first loads. Checks poll the
 * window's view tree through shown, row and destination inside waitUntil, which moves the main
 * looper on between tries. Database checks go through db, which runs DAO calls on Dispatchers.IO.
 */
package com.obbetor.alllanguagetranslator

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.history.data.HistoryDao
import com.obbetor.alllanguagetranslator.data.local.AppDatabase
import com.obbetor.alllanguagetranslator.domain.models.History
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import com.obbetor.alllanguagetranslator.AppSteps.views
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** History as a user reaches it (paywall -> continue with ads -> home -> History), rows saved through the app's DAO. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    @After
    fun stopDi() = stopKoin()

    /**
     * Has no imagePath, so it is listed on the text tab.
     */
    private val text = History(translationText = "good morning", translatedText = "buenos días")
    /**
     * Has an imagePath, so it is listed only on the scanned tab, as the tests below expect.
     */
    private val image = History(translationText = "exit", translatedText = "salida", imagePath = "/none.png")

    @Test
    fun historyListsTextAndScannedEntries() {
        val a = openFromHome(R.id.viewHistory, text, image)
        waitUntil("text row") { shown(a, "buenos días") }
        // The text tab is the one shown first, so the image row must not be visible yet.
        assertTrue(!shown(a, "salida"))
        // The tap sits inside the retry because a late list load puts the screen back on its text
        // tab.
        waitUntil("scanned row") { tapScanned(a); shown(a, "salida") && !shown(a, "buenos días") }
    }

    @Test
    fun openingARowShowsItAndBackReturnsToHistory() {
        val a = openFromHome(R.id.viewHistory, text, image)
        waitUntil("text row") { shown(a, "buenos días") }
        // The click goes to the row, not its label, so the adapter's row listener runs.
        row(a, "buenos días").performClick()
        waitUntil("text entry") { destination(a) == R.id.viewHistoryFragment && shown(a, "good morning") }
        back(a)
        waitUntil("history after text entry") { destination(a) == R.id.historyFragment }
        // Coming back resets History to the text tab, so the scanned tab is chosen again.
        waitUntil("scanned row") { tapScanned(a); shown(a, "salida") }
        row(a, "salida").performClick()
        waitUntil("image entry") { destination(a) == R.id.viewImageHistory && shown(a, "exit") }
        back(a)
        waitUntil("history after image entry") { destination(a) == R.id.historyFragment }
    }

    @Test
    fun bookmarkingARowMarksIt() {
        val a = openFromHome(R.id.viewHistory, text)
        waitUntil("text row") { shown(a, "buenos días") }
        row(a, "buenos días").findViewById<View>(R.id.bookmarkIcon).performClick()
        // The bookmark is checked in the database, not on screen.
        waitUntil("bookmark saved") { db { getBookmarkedList() }.map { it.translatedText } == listOf("buenos días") }
    }

    @Test
    fun deleteAllAsksFirstThenDeletesWhatTheTabHolds() {
        // The third row is bookmarked and has no imagePath, so the text tab lists two rows.
        val a = openFromHome(R.id.viewHistory, text, image, History(translatedText = "kept", bookmark = true))
        waitUntil("text rows") { shown(a, "buenos días") && shown(a, "kept") }
        a.findViewById<View>(R.id.deleteBtn).performClick()
        dialogButton(R.id.btnCancel).performClick()
        settle()
        // Cancel must leave all three rows in the table.
        assertEquals(3, db { getAllHistoryList() }.size)
        a.findViewById<View>(R.id.deleteBtn).performClick()
        dialogButton(R.id.btnDeleteAll).performClick()
        // The text tab deletes the unbookmarked text rows only.
        waitUntil("text row gone") { !shown(a, "buenos días") && shown(a, "kept") }
        // "kept" survives because it is bookmarked, and "salida" survives because it belongs to
        // the scanned tab.
        assertEquals(setOf("kept", "salida"), db { getAllHistoryList() }.map { it.translatedText }.toSet())
        a.findViewById<View>(R.id.scannedRadio).performClick()
        settle()
        a.findViewById<View>(R.id.deleteBtn).performClick()
        dialogButton(R.id.btnDeleteAll).performClick()
        waitUntil("image rows gone") { db { getImageHistoryList() }.isEmpty() }
        // The bookmarked text row is the only one left after both tabs are cleared.
        assertEquals(listOf("kept"), db { getAllHistoryList() }.map { it.translatedText })
    }
}

/**
 * Treats the whole table as the text list followed by the image list. The tests use it for counts
 * and contents.
 */
private fun HistoryDao.getAllHistoryList() = getTextHistoryList() + getImageHistoryList()

/** Runs DAO calls off the main thread, as Room requires. */
internal fun <T> db(block: HistoryDao.() -> T): T = runBlocking(Dispatchers.IO) {
    AppDatabase.getInstance(ApplicationProvider.getApplicationContext()).historyDao().block()
}

/** Starts the app, leaves the paywall with ads, saves [rows] (on a clean database) and taps a home tile. */
internal fun openFromHome(tile: Int, vararg rows: History): FragmentActivity {
    val ctx = ApplicationProvider.getApplicationContext<MyApp>()
    // The table is cleared after launch, so whatever an earlier test saved is gone before the rows
    // are inserted.
    val a = AppSteps.launch(ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)).get()
    runBlocking(Dispatchers.IO) {
        AppDatabase.getInstance(ctx).clearAllTables()
        rows.forEach { AppDatabase.getInstance(ctx).historyDao().insert(it) }
    }
    waitUntil("paywall") { shown(a, "Continue with ads") }
    // Clicks the label's TextView itself, the first match in the tree.
    views(a.window.decorView).first { (it as? TextView)?.text == "Continue with ads" }.performClick()
    waitUntil("home") { destination(a) == R.id.homeFragment }
    a.findViewById<View>(tile).performClick()
    // Any change away from home counts as arrival at the tile's screen.
    waitUntil("screen of the tile") { destination(a) != R.id.homeFragment }
    return a
}

/** Taps the scanned tab while it is not checked: each list load that lands puts History back on its text tab. */
private fun tapScanned(a: FragmentActivity) = a.findViewById<CompoundButton>(R.id.scannedRadio).run { if (!isChecked) performClick() }

/**
 * Null while the nav controller has no current destination.
 */
internal fun destination(a: FragmentActivity) = StartTest.navController(a).currentDestination?.id

/**
 * Goes through the dispatcher, so the back callbacks the fragments registered run first.
 */
internal fun back(a: FragmentActivity) = a.onBackPressedDispatcher.onBackPressed()

/**
 * isShown needs the view and every ancestor to be visible. The text must match exactly.
 */
internal fun shown(a: FragmentActivity, text: String) =
    views(a.window.decorView).any { it.isShown && (it as? TextView)?.text?.toString() == text }

/** The list row (a RecyclerView child) that shows [text]. */
internal fun row(a: FragmentActivity, text: String): View {
    var v: View = views(a.window.decorView).first { it.isShown && (it as? TextView)?.text?.toString() == text }
    // Climbs until the parent is the RecyclerView. The text must sit inside a list row, otherwise
    // the climb reaches the top and the cast fails.
    while (v.parent !is RecyclerView) v = v.parent as View
    return v
}

internal fun dialogButton(id: Int): View {
    // Gives the click's dialog time to appear before the latest one is read.
    settle()
    val dialog: Dialog = ShadowDialog.getLatestDialog()
    assertTrue("the dialog asks first", dialog.isShowing)
    return dialog.findViewById(id)
}

/** Lets the main looper (and the debounce clock) move on. */
internal fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))

/**
 * Makes up to 200 tries. Each moves looper time on by 100 ms and then sleeps 50 ms of real time
 * for background threads, so up to 20 s of looper time in all. Because the condition is checked
 * only after idling, even a condition that is already true costs one 100 ms step.
 */
internal fun waitUntil(what: String, cond: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (cond()) return
        Thread.sleep(50)
    }
    fail("never: $what")
}
