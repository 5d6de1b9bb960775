/*
 * Drives the phrasebook through the running activity: home, the target-language picker, the
 * category list, then one phrase's detail rows. The row helper searches the last shown non-empty
 * RecyclerView by scrolling it. Each click is followed by settle() before the navigation
 * destination is checked. Koin is stopped after each test so the next app start can begin it
 * again.
 */
package com.obbetor.alllanguagetranslator

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import app.phrase.PhraseItem
import com.obbetor.alllanguagetranslator.AppSteps.current
import com.obbetor.alllanguagetranslator.AppSteps.nav
import com.obbetor.alllanguagetranslator.AppSteps.settle
import com.obbetor.alllanguagetranslator.AppSteps.startAtHome
import com.obbetor.alllanguagetranslator.AppSteps.tap
import com.obbetor.alllanguagetranslator.AppSteps.views
import com.obbetor.alllanguagetranslator.presentation.fragments.phrase.PhraseDetailFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Phrasebook: pick another phrase language, open a category, speak and copy a phrase. */
@RunWith(RobolectricTestRunner::class)
class PhrasebookTest {
    @After
    fun stopDi() = stopKoin()

    /** The row of the shown list that holds [text], scrolled to as a user would. */
    private fun row(a: FragmentActivity, text: String): View {
        // The last shown list with children is taken, so a picker or detail list drawn over an
        // earlier list is the one searched.
        val list = views(a.window.decorView).filterIsInstance<RecyclerView>().last { it.isShown && it.childCount > 0 }
        // Starts from the top so rows above the current scroll position are not missed.
        list.scrollToPosition(0)
        // At most one pass per adapter item. Each pass idles the looper so the scrolled rows are
        // bound before they are read, and only a shown TextView with exactly equal text matches.
        repeat(list.adapter!!.itemCount) {
            shadowOf(Looper.getMainLooper()).idle()
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { r -> views(r).any { it.isShown && (it as? TextView)?.text == text } }?.let { return it }
            // Half a list height per step keeps each new view overlapping the last, so no row is
            // scrolled past unseen.
            list.scrollBy(0, list.height / 2)
        }
        // Reached after itemCount steps without a match, failing the test.
        error("no row holds $text")
    }

    @Test
    fun phraseSpokenAndCopiedInAnotherPhraseLanguage() {
        val a = startAtHome().get()
        tap(a, "viewPhraseBook")
        tap(a, "tvLangTo")
        assertEquals(R.id.selectLanguages_2, nav(a).currentDestination?.id)
        row(a, "French").performClick(); settle()
        assertEquals(R.id.phraseBookFragment, nav(a).currentDestination?.id)
        row(a, "Essentials").performClick(); settle()
        assertEquals(R.id.phraseDetail, nav(a).currentDestination?.id)
        // The category, title and tabs included, comes back from a parcel, as after process death.
        val parcel = Parcel.obtain()
        // The detail fragment's own arguments are written into a Parcel and read back, with the
        // parcel rewound to position 0 before reading.
        val args = (current(a) as PhraseDetailFragment).requireArguments()
        args.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // The class loader lets the restored bundle find the PhraseItem class when it unparcels
        // the item.
        val restored = Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = PhraseItem::class.java.classLoader }
        assertEquals(args.getParcelable<PhraseItem>("phraseItemKey"), restored.getParcelable<PhraseItem>("phraseItemKey"))

        val hello = row(a, "Hello")
        // The translation is already on the row before the row is tapped.
        assertEquals("Bonjour", hello.findViewById<TextView>(R.id.targetText).text)
        hello.performClick(); settle()
        // Searching within the hello row after opening it finds that row's own speak and copy
        // buttons, not another row's.
        tap(hello, "speakBtn")
        // Robolectric's TextToSpeech shadow records the last text passed to speak.
        assertEquals("Bonjour", shadowOf((current(a) as PhraseDetailFragment).textToSpeech).lastSpokenText)
        tap(hello, "copyBtn")
        // primaryClip is null if the copy put nothing on the clipboard, and the test fails here.
        val clip = (a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("Bonjour", clip.getItemAt(0).text)
        // Each row opens on its own tap, whatever another row shows.
        val next = row(a, "Good morning")
        next.performClick(); settle()
        // Checked on the second row after the hello row was already opened.
        assertEquals(View.VISIBLE, next.findViewById<View>(R.id.buttons).visibility)
    }
}
