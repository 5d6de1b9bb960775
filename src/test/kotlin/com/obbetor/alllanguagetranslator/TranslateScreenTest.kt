package com.obbetor.alllanguagetranslator

import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import android.widget.TextView
import app.adapters.LanguageViewHolder
import app.adapters.RecentLanguageHolder
import app.translate.ui.LanguageItem
import com.obbetor.alllanguagetranslator.data.local.AppDatabase
import com.obbetor.alllanguagetranslator.domain.models.History
import com.obbetor.alllanguagetranslator.domain.models.RecentlyUsed
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.bookmark.BookmarkFragment
import com.obbetor.alllanguagetranslator.presentation.fragments.home.SelectLanguageFragment
import com.obbetor.alllanguagetranslator.presentation.fragments.home.TranslateEverythingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.obbetor.alllanguagetranslator.AppSteps.current
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale
import viewmodel.RecentlyUsedViewModel

/** The translate screen against the stand-in translate service: translate, empty input, copy, speak, history, swap, favourite. */
@RunWith(RobolectricTestRunner::class)
class TranslateScreenTest {
    /** Each test starts a new MyApp, which starts Koin again. */
    @After
    fun stopDi() = stopKoin()

    @After
    fun reset() {
        // Paid mode and the fragment's static speech flag outlive the activity, so they are reset
        // for the next test.
        PaidUser.end()
        TranslateEverythingFragment.isSpeechActive = false
    }

    /**
     * Set by open(), which every test calls first.
     */
    private lateinit var activity: FragmentActivity
    /**
     * Re-read on each use, so it follows navigation back to a new translate fragment.
     */
    private val screen get() = current(activity) as TranslateEverythingFragment
    /**
     * binding!! fails while the fragment has no view.
     */
    private val views get() = screen.binding!!
    private val output get() = views.translationLayout.outputText.text.toString()

    @Test
    fun typedTextIsTranslated() {
        open()
        type("hello world")
        // The second text replaces the first result rather than adding to it.
        assertEquals("[es] hello world", output)
        type("good morning")
        assertEquals("[es] good morning", output)
    }

    @Test
    fun emptyInputClearsTheOutputAndSendsNothing() {
        open()
        type("good morning")
        // The translation is saved after it shows.
        waitFor { history().any { it.id == screen.lastUpdateTime } }
        // Counted only after the good morning entry is saved, so a late save cannot pass for a new
        // row.
        val saved = history().size
        // type() waits for the output to change, here to empty.
        type("")
        assertEquals("", output)
        // Empty input adds no history row.
        assertEquals(saved, history().size)
    }

    @Test
    fun retypedTextHidesTheProgressBar() {
        open()
        type("good morning")
        val results = screen.resultCount
        // Uses setText directly rather than type(): the same text gives the same output, so type()
        // would wait until the timeout. resultCount moving past its old value marks the new
        // answer.
        views.edTranslateFromParent.setText("good morning")
        waitFor { screen.resultCount > results }
        // The progress bar is hidden again after the repeated answer.
        assertEquals(View.GONE, views.translationProgress.visibility)
    }

    @Test
    fun copyPutsTheTranslationOnTheClipboard() {
        open()
        type("good morning")
        views.btnCopy.performClick()
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("[es] good morning", clip.getItemAt(0).text.toString())
    }

    @Test
    fun speakSpeaksTheTypedTextInItsLanguage() {
        open()
        type("good morning")
        views.btnListen.performClick()
        val tts = shadowOf(screen.tts)
        // Speech uses the typed source text in the source language, English, not the translation.
        assertEquals("good morning", tts.lastSpokenText)
        assertEquals("en", tts.currentLanguage.language)
    }

    @Test
    fun translationIsSavedToHistoryWithNamesAndCodes() {
        open()
        type("good morning")
        // lastUpdateTime stays 0 until the translation is saved, and then holds the history row's
        // id.
        waitFor { screen.lastUpdateTime != 0L }
        val entry = history().single { it.id == screen.lastUpdateTime }
        // All six fields are compared as one list, so a mismatch shows every value.
        assertEquals(listOf("English", "Spanish", "en", "es", "good morning", "[es] good morning"),
            with(entry) { listOf(translationFrom, translationTo, translationFromCode, translationToCode, translationText, translatedText) })
    }

    @Test
    fun swapTradesLanguagesAndTextsAndTranslatesBack() {
        open()
        type("good morning")
        // Swap trades the language names, moves the output into the input and the old input into
        // the output, and saves the new pair in app_data.
        views.btnSwap.performClick()
        assertEquals("Spanish", views.initialLanguageText.text.toString())
        assertEquals("English", views.secondaryLanguageText.text.toString())
        assertEquals("[es] good morning", views.edTranslateFromParent.text.toString())
        assertEquals("good morning", output)
        val prefs = activity.getSharedPreferences("app_data", Context.MODE_PRIVATE)
        assertEquals("Spanish" to "English", prefs.getString("from", null) to prefs.getString("to", null))
        // The swapped input is then translated back, which adds the [en] prefix.
        waitFor { output == "[en] [es] good morning" }
        assertEquals("[en] [es] good morning", output)
    }

    @Test
    fun favouriteBookmarksEachEntryShownOnBookmarks() {
        open()
        // Each new entry starts unbookmarked, so one tap on Favourite bookmarks it.
        val ids = listOf("hello world", "good morning").map { phrase ->
            val before = screen.lastUpdateTime
            // before was read ahead of typing, so the wait below sees the new entry's id.
            type(phrase)
            waitFor { screen.lastUpdateTime != before }
            // btnInputAction is tapped once per entry. The wait below checks that this entry's row
            // has bookmark set.
            views.btnInputAction.performClick()
            screen.lastUpdateTime.also { id -> waitFor { history().single { it.id == id }.bookmark } }
        }
        // Opens the bookmarks screen, whose adapter must list both ids among its History items.
        views.thirdFeatureLayout.performClick()
        waitFor { (current(activity) as? BookmarkFragment)?.adapter?.items?.filterIsInstance<History>()?.map { it.id }?.containsAll(ids) == true }
    }

    @Test
    fun pickerListsSearchesAndPicksTheTargetLanguage() {
        open()
        views.secondaryLanguageText.performClick()
        waitFor { current(activity) is SelectLanguageFragment }
        val picker = current(activity) as SelectLanguageFragment
        val list = picker.binding!!.recyclerView
        // Waits until rows are shown and the adapter holds every language, so the search below
        // filters the full list.
        waitFor { list.childCount > 0 && list.adapter!!.itemCount == LanguageItem.languages.size }
        picker.binding!!.searchView.setQuery("fren", false)
        shadowOf(Looper.getMainLooper()).idle()
        // "fren" leaves a single row, French, at position 0.
        waitFor { list.childCount == 1 }
        (list.findViewHolderForAdapterPosition(0) as LanguageViewHolder).binding.title.performClick()
        waitFor { current(activity) is TranslateEverythingFragment }
        assertEquals("French", views.secondaryLanguageText.text.toString())
        type("good morning")
        // The new target shows in the next translation's prefix.
        assertEquals("[fr] good morning", output)
        // French is now recently used: the picker lists it among the recents.
        views.secondaryLanguageText.performClick()
        waitFor { current(activity) is SelectLanguageFragment }
        val recent = (current(activity) as SelectLanguageFragment).binding!!.recentRecyclerView
        // Recents live in a separate list and are checked through their RecentLanguageHolder
        // titles.
        waitFor { (0 until recent.childCount).any { ((recent.getChildViewHolder(recent.getChildAt(it)) as RecentLanguageHolder).binding.title as TextView).text == "French" } }
        // However many languages are used, the table of recents stops growing.
        val recents = RecentlyUsedViewModel(activity.application)
        // use() inserts each comma-separated code as a recent entry on the IO dispatcher, blocking
        // until done, and returns the table's row count.
        fun use(codes: String) = runBlocking(Dispatchers.IO) { codes.split(",").forEach { recents.insert(RecentlyUsed(it, it)) }; recents.repository.dao.all.size }
        // Equal counts after eight codes and then eight more mean the second batch took existing
        // places instead of adding rows.
        assertEquals(use("nl,pl,tr,hi,el,sv,cs,da"), use("fi,hu,th,ms,ro,uk,he,fa"))
    }

    @Test
    fun pickingTheOtherSidesLanguageOnAFreshInstallSwapsThePair() {
        open()
        views.secondaryLanguageText.performClick()
        waitFor { current(activity) is SelectLanguageFragment }
        val picker = current(activity) as SelectLanguageFragment
        // English, the source side's language, is listed with the recents or with all languages.
        fun english() = (AppSteps.views(picker.binding!!.recentRecyclerView) + AppSteps.views(picker.binding!!.recyclerView))
            .firstOrNull { it.isShown && (it as? TextView)?.text == "English" }
        waitFor { english() != null }
        var row = english()!!
        // The English TextView may not be clickable itself, so its parents are climbed to the
        // first one with a click listener.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        waitFor { current(activity) is TranslateEverythingFragment }
        // Picking the source language as the target swaps the pair, giving Spanish to English,
        // rather than putting English on both sides.
        assertEquals("Spanish" to "English", views.initialLanguageText.text.toString() to views.secondaryLanguageText.text.toString())
    }

    /** Paid start (no ads in the way) -> home -> the Translate tile. */
    private fun open() {
        // The network, speech and translate address are set before launch, so the app sees them
        // from its start.
        online()
        PaidUser.begin()
        shadowOf(Looper.getMainLooper()).idle()
        activity = AppSteps.launch().get()
        // The splash moves on once billing has listed the products.
        StartTest.idleUntil { activity.findViewById<View>(R.id.viewEverything) != null }
        // The translate tile on home opens the translate screen.
        activity.findViewById<View>(R.id.viewEverything).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }


    /** Types [text] and waits past the watcher's delay until the screen settles. */
    private fun type(text: String) {
        // If the new text's translation equals the current output, the output never changes and
        // type() times out.
        val before = output
        views.edTranslateFromParent.setText(text)
        waitFor { output != before }
    }

    private fun history(): List<History> = runBlocking {
        // Reads the history table's current rows as the first value of its Flow, from the database
        // Koin provides.
        GlobalContext.get().get<AppDatabase>().historyDao().allHistory.first()
    }

    companion object {
        /** The host is online, its TTS speaks English and Spanish, and the app's translate setting names the stand-in. */
        fun online() {
            // The value returned by start() goes in the translate.api system property before the
            // app launches.
            System.setProperty("translate.api", standin.TranslateService.start(0))
            val context = ApplicationProvider.getApplicationContext<Context>()
            val cm = context.getSystemService(ConnectivityManager::class.java)
            // Wi-Fi with the internet capability on the active network, so connectivity checks
            // report online.
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
            // French is added for the picker test, which translates to French.
            listOf("en", "es", "fr").forEach { ShadowTextToSpeech.addLanguageAvailability(Locale(it)) }
        }

        /** Runs the main looper until [done] holds, or fails after 10 s (the watcher waits 2 s, the request runs on IO). */
        fun waitFor(done: () -> Boolean) {
            // Uses a wall-clock deadline because the answers come from other threads and the
            // watcher's delay is real time.
            val end = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                Thread.sleep(50)
            }
            // Fails the test when done never held.
            throw AssertionError("timed out")
        }
    }
}
