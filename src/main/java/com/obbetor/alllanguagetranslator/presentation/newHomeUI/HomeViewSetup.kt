/*
 * Wires the home screen's text translation through a chain of two inputs. Typing goes into the
 * outer input, which copies its text into the translation container's inner input. The inner
 * input's watcher hands every change to onTranslate, along with the two language labels. The speak
 * and copy handlers read the output when they fire. Each call to setupViews adds another pair of
 * watchers, so calling it twice on one binding would run onTranslate twice per change.
 */
package com.obbetor.alllanguagetranslator.presentation.newHomeUI

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.FragmentActivity
import com.obbetor.alllanguagetranslator.data.sp.AppPreferences
import com.obbetor.alllanguagetranslator.domain.models.History
import databinding.HomeBinding
import helpers.SpeechHelper
import models.DownloadedModel
import java.util.Locale
import java.util.UUID

/**
 * The text-translation part of the home screen.
 */
object HomeViewSetup {

    /**
     * Shows the saved language pair and wires it to the language pickers; typing (or pasting, or
     * dictating) into the home input opens translate-everything mode and translates the text as it
     * changes. Tapping the translation speaks it, a long press copies it.
     */
    fun HomeBinding.setupViews(
        activity: FragmentActivity,
        downloadedModels: MutableList<DownloadedModel>,
        sp: AppPreferences,
        tts: TextToSpeech,
        onFromLanguageClick: (String) -> Unit,
        onToLanguageClick: (String) -> Unit,
        onTranslate: (String, String, String) -> Unit,
        onHistorySelected: (History) -> Unit,
        onSpoken: () -> Unit,
        onCopied: () -> Unit,
        onTranslateEverything: () -> Unit
    ) {
        // Mode 0 is MODE_PRIVATE. The labels fall back to English and Spanish when no pair is
        // saved. Later steps read the pair from these labels when an event fires, not from the
        // preferences, so whatever the labels show at that moment is used.
        val prefs = sp.context.getSharedPreferences("app_data", 0)
        tvLangFrom.text = prefs.getString("from", "English")
        tvLangTo.text = prefs.getString("to", "Spanish")
        // Each picker receives the label shown at tap time, so it gets the current language of its
        // own side.
        tvLangFrom.setOnClickListener { onFromLanguageClick(tvLangFrom.text.toString()) }
        tvLangTo.setOnClickListener { onToLanguageClick(tvLangTo.text.toString()) }

        edTranslateFromParent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString().orEmpty()
                // Blank text, whether empty or whitespace only, is ignored here. Clearing the
                // outer input therefore neither calls onTranslateEverything nor clears the inner
                // input.
                if (text.isNotBlank()) {
                    // onTranslateEverything is called only while
                    // NewHome.isTranslateEveryThingIsOpened is false, so it is not called again on
                    // every keystroke once the mode is open.
                    if (!NewHome.isTranslateEveryThingIsOpened) onTranslateEverything()
                    // Skipping equal text avoids a setText that would fire the inner watcher and
                    // translate the same text again, and would also move its cursor.
                    if (translationContainer.edTranslateFrom.text.toString() != text) {
                        translationContainer.edTranslateFrom.setText(text)
                    }
                }
            }
        })

        translationContainer.edTranslateFrom.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every change of the inner input reaches onTranslate, including an empty one. The
                // arguments are the text, the from label and the to label, in that order.
                onTranslate(s?.toString().orEmpty(), tvLangFrom.text.toString(), tvLangTo.text.toString())
            }
        })

        translationContainer.edTranslateTo.setOnClickListener {
            val text = translationContainer.edTranslateTo.text.toString()
            if (text.isNotBlank()) {
                // The to label is turned into a code by SpeechHelper.getLanguageCode, and that
                // code is read as a BCP 47 tag for the speech locale.
                tts.language = Locale.forLanguageTag(SpeechHelper.getLanguageCode(tvLangTo.text.toString()))
                // QUEUE_FLUSH drops any speech still queued or playing, so a repeated tap restarts
                // the reading. A random UUID serves as the utterance id.
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, UUID.randomUUID().toString())
                onSpoken()
            }
        }
        translationContainer.edTranslateTo.setOnLongClickListener {
            val text = translationContainer.edTranslateTo.text.toString()
            if (text.isNotBlank()) {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("translation", text))
                SpeechHelper.showToast(activity, "Copied")
                onCopied()
            }
            // Returning true consumes the long press even when nothing was copied, so no click,
            // and therefore no speech, follows it.
            true
        }
    }
}
