/*
 * Switches the translate screen from its empty state to the translation layout and wires that
 * layout up. bindTranslationView hides the pre-translation container, fills the source input and
 * both language labels, and attaches debounced swap, copy, listen and share listeners. It then
 * adds the two text watchers and finally passes a History built from the views to function2. The
 * two flags are read by ActionRunnable, which starts no translation while either is true; nothing
 * in this object changes them.
 */
package app.translate.ui

import android.app.Activity
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import app.data.FragmentLayoutBinding
import app.data.SwapLanguageBinding
import app.ui.clicks.SwitchClickListener
import com.obbetor.alllanguagetranslator.domain.models.History
import app.tts.DebouncedClickListener
import app.tts.copyTextVerified
import app.tts.shareText

object TranslationViewBinder {
    @JvmField
    var isRequestRunning = false

    @JvmField
    var isRequestPending = false

    /**
     * onDismissRequest is the initial source text, and confirmText and dismissText are the from
     * and to language labels. function1 goes only to DebouncedTextWatcher, and function0 runs only
     * after copyTextVerified returns true.
     */
    @JvmStatic
    fun bindTranslationView(
        translationView: FragmentLayoutBinding,
        dialogView: TextToSpeech,
        onDismissRequest: String,
        confirmText: String,
        dismissText: String,
        function1: (String, String, String) -> Unit,
        function2: (History) -> Unit,
        activity: Activity,
        function0: () -> Unit

    ) {
        translationView.beforeTranslationContainer.visibility = View.GONE
        val layout: SwapLanguageBinding = translationView.translationLayout

        val subtitleCard = layout.root
        subtitleCard.visibility = View.VISIBLE
        // view re-binds the same root that layout already holds, and the listeners below are
        // attached through view.
        val view = SwapLanguageBinding.bind(subtitleCard)
        val sourceInput = view.inputText as EditText
        // InputTextWatcher is attached before the initial setText so it sees that text.
        // DebouncedTextWatcher is attached afterwards, so prefilled text does not trigger a
        // translation.
        sourceInput.addTextChangedListener(InputTextWatcher(translationView, view))
        // Whitespace-only text such as "  " is not written into the input and causes no focus
        // change, but it still becomes the History's translationText.
        if (!onDismissRequest.isBlank()) {
            if (onDismissRequest.isNotEmpty()) {
                sourceInput.setText(onDismissRequest)
                val inputLayout = layout.inputText as EditText
                val length: Int = inputLayout.text.length
                sourceInput.clearFocus()
                inputLayout.requestFocus()
                // The cursor moves to the end of inputLayout's current text, for example index 5
                // for "hello".
                inputLayout.setSelection(length)
            }
        }
        view.fromLanguageText.text = confirmText
        view.toLanguageText.text = dismissText
        (view.actionButton as ImageView).setOnClickListener(
            SwitchClickListener(
                translationView,
                dialogView,
                view,
                activity,
                1
            )
        )
        (view.btnCopy as ImageView).setOnClickListener(
            DebouncedClickListener(600L) { if (copyTextVerified(activity, view.inputText.text.toString())) function0() })

        (view.btnCopyTo as ImageView).setOnClickListener(
            DebouncedClickListener(600L) { if (copyTextVerified(activity, view.translatedText.text.toString())) function0() }
        )
        (view.btnListen as ImageView).setOnClickListener(
            DebouncedClickListener(1000L, SpeakTextAction(
                        0, dialogView, translationView, view, activity
                    )))

        (view.btnListenTo as ImageView).setOnClickListener(
            DebouncedClickListener(1000L, SpeakTextAction(
                        1, dialogView, translationView, view, activity
                    )),
        )


        (view.btnShare as ImageView).setOnClickListener(
            DebouncedClickListener(1000L) { shareText(activity, view.translatedText.text.toString()) }
        )

        sourceInput.addTextChangedListener(DebouncedTextWatcher(function1, translationView, view))

        // Fields not passed here keep the defaults of History.
        function2.invoke(
            History(
                translationFrom = view.fromLanguageText.text.toString(),
                translationTo = view.toLanguageText.text.toString(),
                translationText = onDismissRequest,
                translatedText = view.translatedText.text.toString()
            )
        )
    }
}
