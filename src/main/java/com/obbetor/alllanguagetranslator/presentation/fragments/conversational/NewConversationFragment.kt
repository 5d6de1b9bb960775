/*
 * Runs a two-language conversation screen. onCreateView binds the views by hand. onViewCreated
 * fills the From and To names, flags and texts from saved preferences, and sends microphone taps
 * to the system speech recognizer, whose result reaches ConversationViewModel.setInputText through
 * speechLauncher. The text of the newest Server message is kept in lastText. One lazy TextToSpeech
 * gets its utterance callback in onViewCreated and onResume, loses it in onPause and
 * onDestroyView, and is shut down in onDestroy. From-mic taps go through maybeShowAd, whose
 * counter chooses between an interstitial and the premium screen.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.conversational

import navigation.NavigationUtils
import app.ads.InterstitialAdHelper
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseFragment
import billing.BillingState
import callbacks.UtteranceCallback
import com.airbnb.lottie.LottieAnimationView
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import com.google.android.gms.ads.interstitial.InterstitialAd
import androidx.activity.result.contract.ActivityResultContracts
import databinding.ConversationBinding2
import app.tts.DebouncedClickListener
import app.tts.languageFlags
import app.extensions.formatLanguage
import app.extensions.toLanguageCode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.PrefsHolder
import java.util.Locale
import viewmodel.ConversationViewModel

class NewConversationFragment : BaseFragment() {

    private var _binding: ConversationBinding2? = null
    /**
     * The !! throws a NullPointerException if this is read before onCreateView assigns _binding or
     * after onDestroyView clears it.
     */
    val binding get() = _binding!!
    var hasLoaded = false
    /**
     * Tap count used only by maybeShowAd; it starts at 0 for each new fragment instance, so the ad
     * schedule restarts with the instance.
     */
    private var counter = 0

    val prefsHolder: PrefsHolder by inject()
    val viewModel: ConversationViewModel by viewModel()
    /**
     * Built on first access, which needs an attached context for requireContext(); the init
     * callback ignores its status value.
     */
    val textToSpeech by lazy {
        TextToSpeech(requireContext()) { i: Int ->

        }
    }

    /**
     * Text of the newest Server message seen by the messages observer; empty until one arrives.
     */
    var lastText: String = ""

    /**
     * Registered as a property initializer, before the fragment is created, as the Activity Result
     * API requires. Both mic paths launch through it, so speech from either side lands in the same
     * setInputText call.
     */
    private val speechLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                val matches =
                    result.data!!.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                // Uses entry DEFAULT_CODE (index 0) of the result list; a cancelled recognition
                // fails the check above and changes nothing.
                viewModel.setInputText(matches!![DEFAULT_CODE]!!)
            }
        }

    companion object {
        const val DEFAULT_CODE = 0

        // Shows an interstitial on the first call and on every third call after that,
        // otherwise offers the premium screen on every third call
        fun maybeShowAd(fragment: NewConversationFragment) {
            val previous = fragment.counter
            fragment.counter = previous + 1
            // && binds tighter than ||, so call 1 shows the interstitial even with
            // RemoteConfig.speak_to_translate_ad off; later interstitials need previous % 3 == 0
            // and the flag. Traced with the flag on: call 1 interstitial, 3 premium, 4
            // interstitial, 6 premium, 7 interstitial, and calls 2 and 5 do nothing. With the flag
            // off, call 4 reaches the else branch, where 4 % 3 is 1, so nothing happens.
            if (fragment.counter == 1 || fragment.counter > 1 && previous % 3 == 0 && RemoteConfig.speak_to_translate_ad) {
                if (!BillingState.isSetUpComplete) {
                    fragment.activity?.let {
                        // A host that is not a MainActivity, or a null activity, skips the
                        // interstitial without falling through to the premium branch.
                        if (it is MainActivity) {
                            val act: MainActivity = it
                            val ad: InterstitialAd? = InterstitialAdHelper.interstitialAd
                            InterstitialAdHelper.showInterstitial(
                                act, act.getString(R.string.speaktotranslate_interstitial_Id), false
                            ) {}
                        }
                    }
                }
            }

            else if (fragment.counter % 3 == 0) {
                if (!BillingState.isSetUpComplete) {
                    NavigationUtils.findNavController(fragment).navigate(R.id.action_speakToTranslate_to_nav_premium, null)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_new_conversation, container, false)
        // missingId is set before each lookup, so when a lookup returns null and leaves bind
        // early, it still names that view for the throw below.
        var missingId = R.id.backArrow
        run bind@{
            // A missing view becomes null for the elvis return; a view of another class would
            // throw ClassCastException instead.
            val backBtn = NavigationUtils.findChildViewById(missingId, view) as ImageView? ?: return@bind
            missingId = R.id.btnSwapLanguages
            val btnSwapLanguages = NavigationUtils.findChildViewById(missingId, view) ?: return@bind
            missingId = R.id.centerIcon
            val centerIcon = NavigationUtils.findChildViewById(missingId, view) as ImageView? ?: return@bind
            missingId = R.id.fromFlag
            val fromFlag = NavigationUtils.findChildViewById(missingId, view) as TextView? ?: return@bind
            missingId = R.id.fromLanguage
            val fromLanguage = NavigationUtils.findChildViewById(missingId, view) as TextView? ?: return@bind
            missingId = R.id.fromLanguageBtn
            val fromLanguageBtn = NavigationUtils.findChildViewById(missingId, view) as LinearLayout? ?: return@bind
            missingId = R.id.fromMic
            val fromMic = NavigationUtils.findChildViewById(missingId, view) as LottieAnimationView? ?: return@bind
            missingId = R.id.fromText
            val fromText = NavigationUtils.findChildViewById(missingId, view) as TextView? ?: return@bind
            missingId = R.id.layoutFromLang
            val layoutFromLang = NavigationUtils.findChildViewById(missingId, view) as LinearLayout? ?: return@bind
            missingId = R.id.layoutToLang
            val layoutToLang = NavigationUtils.findChildViewById(missingId, view) as LinearLayout? ?: return@bind
            missingId = R.id.toFlag
            val toFlag = NavigationUtils.findChildViewById(missingId, view) as TextView? ?: return@bind
            missingId = R.id.toLanguage
            val toLanguage = NavigationUtils.findChildViewById(missingId, view) as TextView? ?: return@bind
            missingId = R.id.toLanguageBtn
            val toLanguageBtn = NavigationUtils.findChildViewById(missingId, view) as LinearLayout? ?: return@bind
            missingId = R.id.toMic
            val toMic = NavigationUtils.findChildViewById(missingId, view) as LottieAnimationView? ?: return@bind
            missingId = R.id.toText
            val toText = NavigationUtils.findChildViewById(missingId, view) as TextView? ?: return@bind
            missingId = R.id.txtView
            val txtView = NavigationUtils.findChildViewById(missingId, view) ?: return@bind
            // The layout's root must be a ConstraintLayout for this cast.
            val root = view as ConstraintLayout
            _binding = ConversationBinding2(
                root, backBtn, btnSwapLanguages, centerIcon, fromFlag,
                fromLanguage, fromLanguageBtn, fromMic, fromText, layoutFromLang,
                layoutToLang, toFlag, toLanguage, toLanguageBtn, toMic,
                toText, txtView
            )
            // run is inline, so this returns from onCreateView itself; the throw is reached only
            // through return@bind.
            return root
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The callback is built on this fragment, so it is detached here along with the binding.
        textToSpeech.setOnUtteranceProgressListener(null)
        _binding = null
    }

    override fun onDestroy() {
        // Shuts the engine down when the fragment itself is destroyed, not just its view.
        textToSpeech.shutdown()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        textToSpeech.setOnUtteranceProgressListener(null)

    }

    override fun onResume() {
        super.onResume()
        // Pairs with the removal in onPause; speech still playing on return is stopped, not
        // resumed.
        textToSpeech.setOnUtteranceProgressListener(UtteranceCallback(this))
        if (textToSpeech.isSpeaking) {
            textToSpeech.stop()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set initial language names based on preferences
        binding.fromLanguage.text = prefsHolder.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
            .getString("from", "English") as String //english
        // Both names come from the app_data preferences, key "from" defaulting to English and key
        // "to" defaulting to Spanish when nothing is saved.
        binding.toLanguage.text = prefsHolder.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
            .getString("to", "Spanish") as String // spanish

        // Convert language names to codes and retrieve flags
        val toLanguageCode = binding.toLanguage.text.toString().toLanguageCode()
        val fromLanguageCode = binding.fromLanguage.text.toString().toLanguageCode()
        // A code missing from languageFlags gets the same fixed fallback string on either side.
        val toLng = languageFlags[toLanguageCode] ?: "\uD83C\uDFF3\uFE0F"
        val fromLng = languageFlags[fromLanguageCode] ?: "\uD83C\uDFF3\uFE0F"

        // Set language flags
        binding.fromFlag.text = fromLng
        binding.toFlag.text = toLng
        binding.backBtn.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // Handle selecting the "From" language
        binding.fromLanguageBtn.setOnClickListener(
            DebouncedClickListener(600L) {
                // Only the side is passed, true for From; the change itself is left to
                // ConversationViewModel.languageChanged.
                viewModel.languageChanged(isFrom = true)
            }
        )

        // Handle selecting the "To" language
        binding.toLanguageBtn.setOnClickListener(
            DebouncedClickListener(600L) {
                viewModel.languageChanged(isFrom = false)
            }
        )

        // Setup microphone button for speech-to-text input
        binding.toMic.setOnClickListener(
            DebouncedClickListener(600L) {
                (binding.toMic as LottieAnimationView).setMaxProgress(2f)
                (binding.toMic as LottieAnimationView).playAnimation()
                // Update recognition language based on current selection
                val languageValue =
                    binding.toLanguage.text.toString().toLanguageCode()
                // Free-form recognition in the To language, read from its label at tap time; the
                // result comes back through speechLauncher.
                val intent =
                    Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                        putExtra(
                            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                        )
                        putExtra(
                            RecognizerIntent.EXTRA_LANGUAGE,
                            languageValue
                        )
                        putExtra(
                            RecognizerIntent.EXTRA_PROMPT,
                            getString(R.string.text_to_speak)
                        )
                    }

                speechLauncher.launch(intent)
            }
        )
        binding.fromMic.setOnClickListener(
            DebouncedClickListener(600L) {
                (binding.fromMic as LottieAnimationView).setMaxProgress(2f)
                (binding.fromMic as LottieAnimationView).playAnimation()
                maybeShowAd(this)

                val textToSpeak = binding.fromText.text.toString()
                if (textToSpeak.isNotBlank()) {
                    val fromName = binding.fromLanguage.text.toString()
                    val fromCode = fromName.toLanguageCode()
                    textToSpeech.language = Locale.forLanguageTag(fromCode)
                    textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null, "translation_id")
                }
            }
        )
        // Each tap first advances maybeShowAd's counter, then starts recognition in the From
        // language, read from its label at tap time.
        binding.fromMic.setOnClickListener {
            maybeShowAd(this)
            speechLauncher.launch(
                Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                    putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                    )
                    putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE,
                        binding.fromLanguage.text.toString().toLanguageCode()
                    )
                    putExtra(
                        RecognizerIntent.EXTRA_PROMPT,
                        getString(R.string.text_to_speak)
                    )
                }
            )
        }

        // fromText and toText start as formatLanguage of the trimmed language names.
        val editeRet = binding.fromLanguage.text.toString().trim()
        val editTextReturn = binding.toLanguage.text.toString().trim()
        val initialFromText = formatLanguage(editeRet)
        binding.fromText.text = initialFromText
        val initialToText = formatLanguage(editTextReturn)
        binding.toText.text = initialToText


        // Tied to viewLifecycleOwner, so it stops with the view; an empty list or a newest Client
        // message leaves lastText as it was.
        viewModel.messages.observe(viewLifecycleOwner) {
            if (it.size > 0) {
                val lastMessage = it.last()
                when (lastMessage) {
                    is Message.Client -> Unit
                    is Message.Server -> lastText = lastMessage.text
                }
            }
        }
        // Set here when the view is made and again in each onResume, every time with a new
        // UtteranceCallback on this fragment.
        textToSpeech.setOnUtteranceProgressListener(UtteranceCallback(this))

    }
}
