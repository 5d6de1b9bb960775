/*
 * Plays a conversation on the Conversation screen as a paid user; each turn is a mic tap answered
 * with a recognised phrase. say waits until the turn's translation appears in the adapter, is
 * saved to history and is the last text the TextToSpeech shadow spoke. Tests compare the adapter
 * rows and the table's rows with snapshots taken before each step, and check the language each
 * side is spoken in.
 */
package com.obbetor.alllanguagetranslator

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.obbetor.alllanguagetranslator.TranslateScreenTest.Companion.online
import com.obbetor.alllanguagetranslator.TranslateScreenTest.Companion.waitFor
import com.obbetor.alllanguagetranslator.data.local.AppDatabase
import com.obbetor.alllanguagetranslator.domain.models.History
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.conversational.ConversationFragment
import com.obbetor.alllanguagetranslator.presentation.fragments.home.SelectLanguageFragment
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

/** Home -> Conversation: each side's speech is translated (stand-in service), listed, spoken and saved. */
@RunWith(RobolectricTestRunner::class)
class ConversationTest {
    /** Each test starts a new MyApp, which starts Koin again. */
    @After
    fun stopDi() = stopKoin()

    /** Each test has a new MyApp, but androidx keeps its first AndroidViewModelFactory (and so its Application) in a static. */
    @After
    fun reset() {
        PaidUser.end()
        // Field.set with a null receiver writes the static field itself; clearing it makes the
        // next getInstance call create a new factory.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    private lateinit var activity: FragmentActivity
    /**
     * A getter, not a stored value, so each use reads the fragment that is current now, which
     * differs after leaving for the picker and coming back.
     */
    private val screen get() = current(activity) as ConversationFragment
    private val tts get() = shadowOf(screen.textToSpeech)
    private fun rows() = screen.conversationAdapter.items.map { it.translationText to it.translatedText }

    @Test
    fun twoTurnConversationIsListedSpokenAndSaved() {
        open()
        // Snapshot of rows already stored, so the check below sees only the two rows this
        // conversation adds.
        val saved = history()
        say(R.id.fromMic, "good morning")
        // The from side was English and its translation Spanish, so the phrase is spoken in
        // Spanish.
        assertEquals("es", tts.currentLanguage.language)
        // The to mic reverses the direction: Spanish speech is translated to English and spoken in
        // English.
        say(R.id.toMic, "how are you")
        assertEquals("[en] how are you", tts.lastSpokenText)
        assertEquals("en", tts.currentLanguage.language)
        assertEquals(listOf("good morning" to "[es] good morning", "how are you" to "[en] how are you"), rows())
        // Sorted because the two saved rows are not assumed to come back in turn order.
        assertEquals(listOf("English>Spanish en>es", "Spanish>English es>en"), (history() - saved).map {
            "${it.translationFrom}>${it.translationTo} ${it.translationFromCode}>${it.translationToCode}" }.sorted())
        activity.findViewById<View>(R.id.clearButton).performClick()
        // Clear empties both the screen's history list and the adapter, so their sizes sum to
        // zero.
        assertEquals(0, screen.historyList.size + rows().size)
    }

    @Test
    fun labelOpensThePickerAndThePickIsUsedNextTurn() {
        open()
        say(R.id.fromMic, "good morning")
        activity.findViewById<View>(R.id.toLanguageText).performClick()
        idle()
        val picker = current(activity) as SelectLanguageFragment
        // Opened from the to label, the picker is in its target-language mode.
        assertEquals(false, picker.isFrom())
        // Typing a partial name without submitting filters the list to matches such as French.
        picker.binding!!.searchView.setQuery("fren", false)
        idle()
        // French may be among the recents, which the full list leaves out.
        clickText(picker.binding!!.root, "French")
        assertEquals("French", activity.findViewById<TextView>(R.id.toLanguageText).text.toString())
        say(R.id.fromMic, "good night")
        assertEquals("fr", tts.currentLanguage.language)
        assertEquals(listOf("good morning" to "[es] good morning", "good night" to "[fr] good night"), rows())
        // The row with the highest id is taken as the newest one, from the good night turn.
        assertEquals("English>French", history().maxBy { it.id }.let { "${it.translationFrom}>${it.translationTo}" })
    }

    @Test
    fun returningToTheScreenAddsNothing() {
        open()
        say(R.id.fromMic, "good morning")
        val spoken = tts.spokenTextList.size
        val saved = history().size
        // Leaves for the picker and comes back without picking, which must not replay the last
        // turn.
        activity.findViewById<View>(R.id.fromLanguageText).performClick()
        idle()
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { current(activity) is ConversationFragment }
        assertEquals(listOf("good morning" to "[es] good morning"), rows())
        assertEquals(saved, history().size)
        assertEquals(spoken, tts.spokenTextList.size)
    }

    /** Paid start (no ads in the way), stand-in service running -> home -> the Conversation tile. */
    private fun open() {
        online()
        PaidUser.begin()
        activity = AppSteps.launch().get()
        // The splash moves on once billing has listed the products.
        StartTest.idleUntil { activity.findViewById<View>(R.id.viewConversation) != null }
        activity.findViewById<View>(R.id.viewConversation).performClick()
        idle()
    }

    /** Taps [mic] and answers the speech recogniser with [text]; waits until the translation is listed, spoken and saved. */
    private fun say(mic: Int, text: String) {
        val count = rows().size
        val stored = history().size
        activity.findViewById<View>(mic).performClick()
        idle()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.action)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(text)))
        // Waits on both the list and the table, since the row and the saved history entry may
        // arrive at different times.
        waitFor { rows().size > count && history().size > stored }
        // Checks that the translation just added is what the TextToSpeech shadow last spoke.
        assertEquals(rows().last().second, tts.lastSpokenText)
    }

    /** Taps the row (or its clickable parent) showing [text]. */
    private fun clickText(root: View, text: String) {
        // Depth-first search in child order that returns the first TextView whose text equals text
        // exactly, or null.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The list filters off the main thread.
        waitFor { find(root) != null }
        var v = find(root)!!
        // The matched text usually sits inside a row, so climbing parents reaches the view that
        // holds the click listener.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        waitFor { current(activity) is ConversationFragment }
    }

    /**
     * Runs the main looper's tasks that are due now, without advancing the clock past delayed
     * ones.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()


    private fun history(): List<History> = runBlocking {
        GlobalContext.get().get<AppDatabase>().historyDao().allHistory.first()
    }
}
