/*
 * Drives a text-correction screen. onCreateView binds the views by hand, wires the microphone,
 * share, copy and check buttons, and builds a loading dialog from a second layout before returning
 * the root. Recognized speech from resultLauncher is written into the input field, and that edit,
 * like typing or gaining focus, re-evaluates whether the check button is enabled. The check button
 * passes the input to grammarText, which answers non-blank text with an error toast. onDestroy
 * dismisses the dialog if it is showing.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.correction

import navigation.NavigationUtils
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import com.obbetor.alllanguagetranslator.R
import com.google.android.material.textview.MaterialTextView
import androidx.activity.result.contract.ActivityResultContracts
import views.ConversationBinding2
import app.tts.DebouncedClickListener
import androidx.appcompat.app.AlertDialog
import app.tts.buildDialog
import app.tts.copyText

class Correction : Fragment() {
    private var _binding: ConversationBinding2? = null
    /**
     * The !! throws a NullPointerException if this is read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    /**
     * Assigned only inside onCreateView once the rate-dialog views are found. onDestroy skips it
     * if that never happened.
     */
    private lateinit var dialog: AlertDialog


    private val preferencesProvider by lazy {
        requireContext().getSharedPreferences("app_data", Context.MODE_PRIVATE)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }

    /**
     * Registered at construction, as the Activity Result API requires. A non-OK result, null data,
     * or a missing or empty list leaves the input unchanged; otherwise the first match replaces
     * the whole input rather than being appended.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                result.data?.let { data ->
                    val matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    if (!matches.isNullOrEmpty()) {
                        // setText fires the text-changed listener, so triggerTextScan enables the
                        // check button for a non-blank match.
                        binding.inputText.setText(matches[0])
                    }
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_correction, container, false)
        // missingId is set before each lookup, so when a lookup returns null and leaves bind
        // early, it still names that view for the final throw.
        var missingId = R.id.backArrow
        run bind@{
            val backBtn = NavigationUtils.findChildViewById(missingId, view) as ImageView? ?: return@bind
            missingId = R.id.checkBtn
            val checkBtn = NavigationUtils.findChildViewById(missingId, view) as TextView? ?: return@bind
            missingId = R.id.copyBtn
            val copyBtn = NavigationUtils.findChildViewById(missingId, view) as ImageView? ?: return@bind
            missingId = R.id.correctedText
            val correctedText = NavigationUtils.findChildViewById(missingId, view) as TextView? ?: return@bind
            missingId = R.id.correctionLayout
            val correctionLayout = NavigationUtils.findChildViewById(missingId, view) as LinearLayout? ?: return@bind
            missingId = R.id.correctionInput
            val inputText = NavigationUtils.findChildViewById(missingId, view) as EditText? ?: return@bind
            missingId = R.id.inputLayout
            val inputLayout = NavigationUtils.findChildViewById(missingId, view) as LinearLayout? ?: return@bind
            missingId = R.id.micBtn
            val micBtn = NavigationUtils.findChildViewById(missingId, view) as ImageView? ?: return@bind
            missingId = R.id.shareBtn
            val shareBtn = NavigationUtils.findChildViewById(missingId, view) as ImageView? ?: return@bind
            missingId = R.id.speakBtn
            val speakBtn = NavigationUtils.findChildViewById(missingId, view) as ImageView? ?: return@bind
            missingId = R.id.speakLabel
            val speakLabel = NavigationUtils.findChildViewById(missingId, view) as TextView? ?: return@bind
            missingId = R.id.toolbar
            val toolbar = NavigationUtils.findChildViewById(missingId, view) as Toolbar? ?: return@bind
            missingId = R.id.toolbarTitle
            val toolbarTitle = NavigationUtils.findChildViewById(missingId, view) as TextView? ?: return@bind
            missingId = R.id.wrongSeparator
            val wrongSeparator = NavigationUtils.findChildViewById(missingId, view) ?: return@bind
            missingId = R.id.wrongLayout
            val wrongLayout = NavigationUtils.findChildViewById(missingId, view) as ConstraintLayout? ?: return@bind
            missingId = R.id.wrongText
            val wrongText = NavigationUtils.findChildViewById(missingId, view) as TextView? ?: return@bind
            // _binding is assigned before the listener setup below, since every later line reads
            // views through binding; the root must be a ConstraintLayout for the cast.
            _binding = ConversationBinding2(
                view as ConstraintLayout, backBtn, checkBtn, copyBtn, correctedText,
                correctionLayout, inputText, inputLayout, micBtn, shareBtn,
                speakBtn, speakLabel, toolbar, toolbarTitle, wrongSeparator,
                wrongLayout, wrongText
            )

            // ORs the strike-through flag into the existing paint flags, keeping any flags already
            // set, then sets the label text.
            wrongText.paintFlags = ((binding.wrongText as TextView).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
            (binding.wrongText as TextView).text = "Wrong"
            binding.backBtn.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            binding.micBtn.setOnClickListener(
                DebouncedClickListener(600L) {
                    // No EXTRA_LANGUAGE is set, so the recognizer uses its own default language;
                    // the result arrives in resultLauncher.
                    val intent =
                        Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                            putExtra(
                                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                            )
                            putExtra(
                                RecognizerIntent.EXTRA_PROMPT,
                                getString(R.string.text_to_speak)
                            )
                        }
                    resultLauncher.launch(intent)
                }
            )

            binding.shareBtn.setOnClickListener(
                DebouncedClickListener(600L) {
                    val localString = binding.inputText.text.toString()
                    // Empty input does nothing; whitespace-only input is still shared, because the
                    // test is isNotEmpty, not isNotBlank.
                    if (localString.isNotEmpty()) {
                        val shareIntent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, localString)
                        }
                        // A null title leaves the chooser heading to the system.
                        startActivity(Intent.createChooser(shareIntent, null))
                    }
                }
            )

            binding.copyBtn.setOnClickListener(
                DebouncedClickListener(600L) {
                    // The current input is passed to copyText unchanged, with no empty check here.
                    copyText(requireContext(), binding.inputText.text.toString())
                }
            )

            binding.checkBtn.setOnClickListener(
                DebouncedClickListener(600L) {
                    // Passes the current input and resultLauncher, plus a listener that shows the
                    // dialog only if it is not already showing.
                    grammarText(binding.inputText.text.toString(), resultLauncher,
                        listener = {
                            if (!dialog.isShowing) {
                                dialog.show()
                            }
                        }
                    )
                }
            )


            (binding.inputText as EditText).addTextChangedListener {
                // Runs after every edit, including programmatic ones such as the recognizer
                // result, so the check button's state follows the input.
                triggerTextScan(binding.inputText as EditText)
            }


            (binding.inputText as EditText).setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // Gaining focus refreshes the state too; before the first edit or focus gain,
                    // the check button keeps the enabled state the layout gives it.
                    triggerTextScan(v as EditText)
                }
            }

            // The rate dialog layout is inflated and checked the same way as the fragment layout
            val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null, false)
            // dialogView was inflated with no parent, so it is not in the fragment's view tree.
            // dialogMissingId names the view being looked up, for the throw after dialogBind.
            var dialogMissingId = R.id.loadingMessage
            run dialogBind@{
                // These lookups only confirm that the views exist; their results are not kept.
                NavigationUtils.findChildViewById(dialogMissingId, dialogView) as TextView? ?: return@dialogBind
                dialogMissingId = R.id.dialogTitle
                NavigationUtils.findChildViewById(dialogMissingId, dialogView) as MaterialTextView? ?: return@dialogBind
                // The dialog layout's root must be a LinearLayout for this cast.
                val dialogRoot = dialogView as LinearLayout
                dialog = dialogRoot.buildDialog()
                // When window is null, the animation style is skipped.
                dialog.window?.setWindowAnimations(R.style.DialogPopupAnimation)

                // Returns from onCreateView itself. The dialog must be created before this point
                // for the check button to show it.
                return binding.root
            }
            // Reached only when a dialog lookup returned null; all fragment views were found by
            // then.
            throw NullPointerException(
                "Missing required view with ID: ".plus(dialogView.resources.getResourceName(dialogMissingId))
            )
        }
        // Reached when one of the fragment layout lookups returned null.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun onDestroy() {
        if (::dialog.isInitialized && dialog.isShowing) {
            dialog.dismiss()
        }
        super.onDestroy()
    }

    /**
     * No grammar checker is in the app (no service or library checks the text), so a check of
     * non-blank text ends on its error path; the loading [listener] is not shown for a check that
     * never runs.
     */
    private fun grammarText(text: String, launcher: ActivityResultLauncher<Intent>, listener: () -> Unit) {
        // Blank or empty text gives no feedback; any other text gets the same short error toast.
        if (text.isNotBlank()) {
            Toast.makeText(requireContext(), R.string.something_went_wrong_please_try_again_later, Toast.LENGTH_SHORT).show()
        }
    }

    /** The check button is offered only while the input holds text. */
    private fun triggerTextScan(editText: EditText) {
        binding.checkBtn.isEnabled = editText.text.isNotBlank()
    }

}
