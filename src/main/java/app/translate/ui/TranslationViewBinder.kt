package app.translate.ui

import actions.ActivityAction
import android.app.Activity
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import binding.TranslateScreenBinding
import binding.TranslationResultBinding
import callbacks.NullaryFunction
import callbacks.TriFunction
import callbacks.UnaryFunction
import com.obbetor.alllanguagetranslator.domain.models.History
import listeners.ClickHandler
import app.tts.DebouncedClickListener

object TranslationViewBinder {
    /**
     * ActionRunnable mode 3 checks both flags; while either is true, new input does not start a
     * translation.
     */
    @JvmField
    var isRequestRunning = false

    @JvmField
    var isRequestPending = false

    @JvmStatic
    fun bindTranslationView(
        translationView: TranslateScreenBinding,
        dialogView: TextToSpeech,
        onDismissRequest: String,
        confirmText: String,
        dismissText: String,
        function1: TriFunction,
        function2: UnaryFunction,
        activity: Activity,
        function0: NullaryFunction

    ) {
        translationView.beforeTranslationContainer.visibility = View.GONE
        val layout: TranslationResultBinding = translationView.translationLayout as TranslationResultBinding

        val subtitleCard = layout.root
        subtitleCard.visibility = View.VISIBLE
        val view = TranslationResultBinding.bind(subtitleCard)
        val sourceInput = view.sourceText as EditText
        // InputWatcher is attached before the initial setText so it sees that text.
        // TranslateWatcher is attached afterwards, so prefilled text does not trigger a
        // translation.
        sourceInput.addTextChangedListener(InputWatcher(translationView, view))
        // Blank text leaves the input untouched.
        if (!onDismissRequest.isBlank()) {
            if (onDismissRequest.isNotEmpty()) {
                sourceInput.setText(onDismissRequest)
                val inputLayout = layout.sourceText as EditText
                // The length is read after setText, so the cursor lands at the end of the
                // prefilled text.
                val length: Int = inputLayout.text.length
                sourceInput.clearFocus()
                inputLayout.requestFocus()
                inputLayout.setSelection(length)
            }
        }
        view.sourceLanguage.text = confirmText
        view.targetLanguage.text = dismissText
        (view.actionButton as ImageView).setOnClickListener(
            ClickHandler(
                translationView,
                dialogView,
                view,
                activity,
                1
            )
        )
        (view.btnCopy as ImageView).setOnClickListener(
            DebouncedClickListener(600L, CopyAction(
        activity,
        view,
        function0,
        0
    )))

        (view.btnCopyTo as ImageView).setOnClickListener(
            DebouncedClickListener(600L, CopyAction(
        activity,
        view,
        function0,
        1
    ))
        )
        (view.btnListen as ImageView).setOnClickListener(
            DebouncedClickListener(1000L, ListenAction(
                        dialogView, translationView, view, activity
                    )))

        (view.btnListenTo as ImageView).setOnClickListener(
            DebouncedClickListener(1000L, ListenAction(
                        dialogView, activity, translationView, view
                    )),
        )


        (view.btnShare as ImageView).setOnClickListener(
            DebouncedClickListener(
                1000L,
                ActivityAction(5, activity, view)
            )
        )

        // Added last so that only later edits, not the prefilled text, reach the translate
        // callback.
        sourceInput.addTextChangedListener(TranslateWatcher(function1, translationView, view))

        // Fields not passed here keep the defaults of History.
        function2.invoke(
            History(
                sourceLanguage = view.sourceLanguage.text.toString(),
                targetLanguage = view.targetLanguage.text.toString(),
                selectedText = onDismissRequest,
                translatedText = view.translatedText.text.toString()
            )
        )
    }
}
