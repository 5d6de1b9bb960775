/*
 * Runs a two-way spoken conversation screen. A mic on either side launches the system speech
 * recognizer, ConversationViewModel translates the recognized text, and the result handlers feed
 * addTranslation, which records a History entry, saves it through HistoryViewModel and speaks the
 * translation aloud. isOutgoing and pendingText carry the direction and the source text from the
 * mic tap to addTranslation, so a recognition must finish before its translation arrives.
 * historyList lives on the fragment, not the view, and is copied back into the adapter when the
 * view is rebuilt. Finished utterances are counted to decide when an interstitial may appear, and
 * a native ad loads once the conversation has two entries.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.conversational

import app.adapters.HistoryListAdapter
import app.ads.InterstitialAdHelper
import app.ads.NativeAdLoader
import android.app.Activity
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import billing.BillingState
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.databinding.FragmentConversationBinding
import com.obbetor.alllanguagetranslator.domain.models.History
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import conversation.callbacks.TranslationResultHandler
import app.tts.DebouncedClickListener
import app.tts.addBackPressedCallback
import app.tts.speakText
import androidx.appcompat.app.AlertDialog
import app.extensions.applySpeechSettings
import prefs.PrefsHolder
import viewmodel.ConversationViewModel
import viewmodels.HistoryViewModel
import java.util.Locale

class ConversationFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! uses below hold only while the
     * view exists.
     */
    var binding: FragmentConversationBinding? = null
    val preferences: PrefsHolder by lazy {
        PrefsHolder(requireContext())
    }
    private val viewModel by viewModels<HistoryViewModel>()
    val stateViewModel by viewModels<ConversationViewModel>()
    /**
     * Created on first use with no init listener; onDestroy shuts it down, so it serves every view
     * of this fragment but not beyond it.
     */
    val textToSpeech: TextToSpeech by lazy {
        TextToSpeech(context, null)
    }

    lateinit var conversationAdapter: HistoryListAdapter
    /**
     * True for the from-side mic and false for the to-side mic; set just before the recognizer
     * launches and read again in addTranslation.
     */
    var isOutgoing: Boolean = false
    /**
     * Last non-blank recognized utterance; addTranslation stores it as the source text.
     */
    var pendingText = ""
    val historyList = mutableListOf<History>()
    /**
     * Set in onDestroyView so the next onCreateView refills the adapter from historyList.
     */
    var needsHistoryRestore: Boolean = false
    /**
     * Limits loadNativeAd to one attempt per fragment instance, even across view recreation.
     */
    var nativeAdShown = false
    /**
     * Incremented in SpeechProgressListener.onDone for every finished utterance, including replays
     * tapped in the list.
     */
    var ttsCount = 0
    var hasNewTranslation = false
    /** The speaker popup (SpeechSettingsAction), kept so its rows can dismiss it. */
    var historyListener: AlertDialog? = null

    private lateinit var speechRecognizer: SpeechRecognizer

    /**
     * Registered as a property initializer, so it is in place before the fragment is created, as
     * registerForActivityResult requires.
     */
    val speechResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                // Takes the recognizer's top-ranked alternative; a missing result list gives an
                // empty string.
                val spokenText =
                    result.data!!.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
                        ?: ""

                // Whitespace-only results are dropped without touching pendingText or starting a
                // translation.
                if (spokenText.trim().isNotEmpty()) {
                    pendingText = spokenText
                    stateViewModel.translate(spokenText, isOutgoing)
                }
            }

        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logEvent("conversation_fragment_created")

        Log.d("call on create in conve everything", "onViewCreated: 11")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentConversationBinding.inflate(inflater, container, false)

        val languageFrom =
            preferences.context.getSharedPreferences("app_data", MODE_PRIVATE)
                .getString("from", "English") as String
        val languageTo =
            preferences.context.getSharedPreferences("app_data", MODE_PRIVATE)
                .getString("to", "Spanish") as String

        // Tapping a row replays its translated text in the locale built from its translationToCode
        // tag.
        conversationAdapter = HistoryListAdapter { history ->
            textToSpeech.speakText(
                requireActivity(),
                history.translatedText,
                Locale.forLanguageTag(history.translationToCode)
            )
        }


        binding!!.apply {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = conversationAdapter
        }

        // Each result is handled once (TranslationResultHandler kind 0 resets it to Empty), so a
        // recreated view is not handed the last translation again.
        val onTranslation = TranslationResultHandler(this, 0)
        // Bound to viewLifecycleOwner, so the observer is removed in onDestroyView and added again
        // with each new view.
        stateViewModel.translation.observe(viewLifecycleOwner) { onTranslation(it) }

        binding!!.apply {
            toMic.playAnimation()
            fromMic.playAnimation()

            backButton.setOnClickListener {
                findNavController().popBackStack()
            }

            // Clearing empties the list and historyList; the saved history keeps its entries.
            clearButton.setOnClickListener {
                historyList.clear()
                conversationAdapter.items.clear()
                conversationAdapter.notifyDataSetChanged()
                recyclerView.visibility = View.GONE
                emptyContainer.visibility = View.VISIBLE
                textToSpeech.stop()
            }

            // Runs only after onDestroyView has flagged a restore; historyList outlived the old
            // view, so the adapter is refilled from it and scrolled to the newest entry.
            if (needsHistoryRestore && historyList.isNotEmpty()) {
                loadNativeAd()
                conversationAdapter.items.clear()
                conversationAdapter.items.addAll(historyList)
                conversationAdapter.notifyDataSetChanged()
                recyclerView.scrollToPosition(historyList.size - 1)
                recyclerView.visibility = View.VISIBLE
                emptyContainer.visibility = View.GONE
                needsHistoryRestore = false
            }

            settingBtn.setOnClickListener(
                DebouncedClickListener(600L) {
                    findNavController().navigate(R.id.settingFragment)
                }
            )
        }

        // Captured once here; the back callback pops only while the current destination still
        // matches, so a late back press after navigation has moved on does not pop a second
        // screen.
        val destinationId = findNavController().currentBackStackEntry!!.destination.id
        activity?.addBackPressedCallback(
            viewLifecycleOwner,
            findNavController(),
            R.id.conversationFragment
        ) {
            if (findNavController().currentDestination?.id == destinationId) {
                findNavController().popBackStack()
            }
        }

        // Speech settings from preferences apply before the first utterance; the listener set here
        // is replaced again in onResume.
        textToSpeech.applySpeechSettings(preferences)
        textToSpeech.setOnUtteranceProgressListener(SpeechProgressListener())

        // The language labels use result kinds 1 and 2, and each mic callback sets isOutgoing
        // before launching the free-form recognizer.
        binding!!.setupConversation(
            sp = preferences,
            onFromResult = TranslationResultHandler(this, 1),
            onTo = TranslationResultHandler(this, 2),
            onToSpeech = {
                isOutgoing = false
                speechResultLauncher.launch(
                    Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                        .putExtra(
                            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                        )
                )
            },
            onFromSpeech = {
                isOutgoing = true
                speechResultLauncher.launch(
                    Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                        .putExtra(
                            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                        )
                )
            },
        )

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Errors from stopping speech or destroying the recognizer are logged and swallowed, so
        // needsHistoryRestore and the binding reset below still run.
        try {
            if (textToSpeech.isSpeaking) {
                textToSpeech.stop()
            }
            speechRecognizer.destroy()
        } catch (ex: Exception) {
            Log.e("Ex", ex.toString())
        }
        needsHistoryRestore = true
        binding = null
    }

    override fun onDestroy() {
        // Shutdown happens here rather than in onDestroyView because the engine is a fragment
        // field reused by the next view.
        textToSpeech.shutdown()
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onPause() {
        super.onPause()
        // With the listener removed while paused, utterances finishing in the background neither
        // count toward ttsCount nor try to show an ad; onResume installs a fresh one.
        textToSpeech.setOnUtteranceProgressListener(null)
    }

    override fun onResume() {
        super.onResume()
        textToSpeech.setOnUtteranceProgressListener(SpeechProgressListener())
    }

    private fun maybeShowInterstitial() {
        Log.d("TTS Count", "Conversation: $ttsCount")

        // An ad is offered on every third finished utterance, for example at ttsCount 3, 6 and 9,
        // only once a translation has been added and while BillingState.isSetUpComplete is false.
        if (ttsCount % 3 == 0 && hasNewTranslation && !BillingState.isSetUpComplete) {
            (activity as? MainActivity)?.let {
                InterstitialAdHelper.showInterstitial(
                    activity = it,
                    adId = it.getString(R.string.interstital_conversation),
                    isCapped = false,
                    onComplete = {}
                )
            }
        }
    }

    fun addTranslation(
        languageFrom: String,
        languageTo: String,
        translatedText: String
    ) {
        // The source text is the last recognized utterance held in pendingText; the names are the
        // labels', in the direction of the codes.
        val from = binding!!.fromLanguageText.text.toString()
        val to = binding!!.toLanguageText.text.toString()
        // Example: with labels English and Spanish, a from-mic utterance (isOutgoing true) is
        // stored as English to Spanish, and a to-mic one as Spanish to English.
        val item = History(
            0L,
            if (isOutgoing) from else to,
            if (isOutgoing) to else from,
            languageFrom,
            languageTo,
            pendingText,
            translatedText,
            isOutgoing,
            false,
            false,
            ""
        )
        hasNewTranslation = true

        // historyList is what restores the adapter after view recreation and what loadNativeAd
        // counts.
        historyList.add(item)
        binding!!.apply {

            if (historyList.isNotEmpty()) {
                recyclerView.scrollToPosition(historyList.size - 1)
                recyclerView.visibility = View.VISIBLE
                emptyContainer.visibility = View.GONE

                // Called on each translation, but loadNativeAd acts only from the second entry and
                // only once.
                loadNativeAd()
            }
        }

        // Saved with an empty callback, so nothing here waits on the insert.
        viewModel.insertIntoHistory(item) {}

        // Speak the translated text in the target language
        val locale = Locale.forLanguageTag(item.translationToCode)
        // When this utterance finishes, SpeechProgressListener.onDone fires, which advances
        // ttsCount.
        textToSpeech.speakText(requireActivity(), item.translatedText, locale)

    }

    /**
     * Labels load from "app_data" preferences, defaulting to English and Spanish. A label tap
     * opens the translation-language picker for that side.
     */
    private fun FragmentConversationBinding.setupConversation(
        sp: PrefsHolder,
        onFromResult: (String) -> Unit,
        onTo: (String) -> Unit,
        onToSpeech: (View) -> Unit,
        onFromSpeech: (View) -> Unit
    ) {
        // Load language preferences
        val fromLanguage =
            sp.context.getSharedPreferences("app_data", MODE_PRIVATE)
                .getString("from", "English") as String
        val toLanguage =
            sp.context.getSharedPreferences("app_data", MODE_PRIVATE)
                .getString("to", "Spanish") as String

        fromLanguageText.text = fromLanguage
        toLanguageText.text = toLanguage



        // The wiring crosses over: a tap on the from label passes its text to onTo, and a tap on
        // the to label passes its text to onFromResult.
        fromLanguageText.setOnClickListener(
            DebouncedClickListener(600L) {
                onTo(fromLanguageText.text.toString())
            }
        )
        toLanguageText.setOnClickListener(
            DebouncedClickListener(600L) {
                onFromResult(toLanguageText.text.toString())
            }
        )

        toMic.setOnClickListener(
            DebouncedClickListener(600L) {
                onToSpeech(toMic)
            }
        )

        fromMic.setOnClickListener(
            DebouncedClickListener(600L) {
                onFromSpeech(fromMic)
            }
        )
    }

    private fun loadNativeAd() {
        // Example: after the first translation the size is 1 and nothing happens; at the second
        // the ad loads or its container is hidden.
        if (historyList.size >= 2 && !nativeAdShown) {
            Log.d("Native call", "nativeCallHistory: ${historyList.size}")
            // The remote flag chooses between loading into the feature containers and hiding the
            // main container; either way the attempt is marked as done.
            if (RemoteConfig.conversation_native_ad) {
                binding!!.apply {
                    NativeAdLoader.applyNativeConfig(
                        NativeAdLoader(requireContext()),
                        "conversation_native",
                        feature.nativeContainerMain,
                        feature.admobNativeContainerMain,
                        271,
                        getString(R.string.native_conversation),
                        {}
                    )
                }
            } else {
                binding!!.feature.nativeContainerMain.visibility = View.GONE
            }
            nativeAdShown = true
        }
    }

    // Counts finished utterances and offers an interstitial after them
    private inner class SpeechProgressListener : UtteranceProgressListener() {
        override fun onStart(utteranceId: String?) {
        }

        /**
         * UtteranceProgressListener callbacks arrive off the main thread, so the ad check is
         * posted to the UI thread; it is skipped when activity is null after detach.
         */
        override fun onDone(utteranceId: String?) {
            ttsCount++
            activity?.runOnUiThread { maybeShowInterstitial() }
        }

        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String?) {
        }
    }

}
