/*
 * Builds the translate-everything screen: onCreateView resolves every required child view into a
 * binding, and onViewCreated wires those views to action objects, text watchers and observers that
 * receive this fragment or the binding. The binding set in onCreateView is dereferenced with !! in
 * onViewCreated, so view creation must succeed before any wiring runs. The shared TextToSpeech
 * listener is attached in onViewCreated and onResume and cleared in onPause and onDestroyView. The
 * translationObserver assigned in onViewCreated is removed again in onDestroyView. Two counters
 * gate interstitial ads, and the companion holds static state and a post-onboarding navigation
 * helper.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.home

import app.ads.InterstitialAdHelper
import app.ads.NativeAdLoader
import android.content.Context
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import base.BaseFragment
import billing.BillingState
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.domain.models.History
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import androidx.activity.result.contract.ActivityResultContracts
import databinding.FragmentTranslateEverythingBinding
import databinding.LoadingViewBinding
import helpers.EditTextTouchListener
import app.tts.DebouncedClickListener
import app.tts.addBackPressedCallback
import adbinding.FragmentFeatureBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.PrefsHolder
import provider.Queues
import app.support.AppUtils
import speech.TtsProgressListener
import app.ui.DispatchAction
import app.translate.ui.SpeechResultListener
import app.translate.ui.EmptyAction
import app.translate.ui.FocusChangeHandler
import app.translate.ui.TranslateFragmentAction
import app.translate.ui.TranslateEverythingClickListener
import app.translate.ui.ProgressTextWatcher
import app.translate.ui.LanguageClickAction
import app.translate.ui.LanguageSelectAction
import app.translate.ui.FragmentResultObserver
import app.translate.ui.TranslationResultAction
import app.translate.ui.DebouncedTranslateWatcher
import app.translate.ui.UpperTextAction
import app.translate.ui.CopyTextAction
import app.translate.ui.LanguageItem
import com.obbetor.alllanguagetranslator.presentation.viewmodels.LanguageViewModel
import viewmodel.RecentlyUsedViewModel
import app.extensions.applySpeechSettings
import navigation.NavigationUtils
import unnamed.OnClickDispatcher
import viewmodel.TranslateViewModel

class TranslateEverythingFragment : BaseFragment() {

    /**
     * Koin resolves this on first access, and the field initializers below read prefs.context, so
     * it is resolved while the fragment object is being constructed.
     */
    val prefs: PrefsHolder by inject()

    /**
     * One TextToSpeech from Koin shared by the buttons and watchers below; this fragment only
     * attaches, clears and stops its progress listener.
     */
    val tts: TextToSpeech by inject()

    /**
     * Assigned in onViewCreated and read in onDestroyView, so that teardown relies on
     * onViewCreated having run for the same view.
     */
    lateinit var translationObserver: FragmentResultObserver
    /**
     * Holds the Lazy delegate itself rather than delegating through it, so the view model is
     * created only when value is first read.
     */
    val languageViewModelLazy: Lazy<LanguageViewModel> = viewModel()

    val viewModel: TranslateViewModel by viewModel()

    val recentlyUsedViewModel: RecentlyUsedViewModel by viewModel()

    /**
     * Read once at construction, so a later change to "from" is not seen here; onViewCreated reads
     * the preference again. The non-null default is returned when the key is absent, and the cast
     * makes the result a String.
     */
    val fromLanguage: String =
        prefs.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
            .getString("from", "English") as String
    val toLanguage: String =
        prefs.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
            .getString("to", "Spanish") as String

    /**
     * Refreshed in onViewCreated, and its status LiveData is observed for the view's lifetime.
     */
    val queueManager = Queues.manager()
    /**
     * The same list instance is handed to DebouncedTranslateWatcher, so anything that watcher
     * stores in it stays visible through this field.
     */
    val modalDownloadedList = ArrayList<LanguageItem>()

    val networkErrorMessage = "There seems to be a network issue!"

    init {
        // The Activity Result API requires registration before the fragment is created, which both
        // this init block and the field below satisfy. The launcher returned here is not kept; the
        // two registrations differ only in the number given to SpeechResultListener.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SpeechResultListener(this, 0))
    }

    val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SpeechResultListener(this, 1))


    companion object {
        // These @JvmField values are plain static fields shared by every instance and live across
        // view recreation.
        @JvmField
        var isSpeechActive = false
        @JvmField
        var lastSpokenText: String? = null
        @JvmField
        var inputText: String? = null
        @JvmField
        var lastVoiceText: String? = null

        /**
         * Navigates on directly when the rate-us flag is set; otherwise hands the
         * onboarding flag to [AppUtils.showRateUsDialog] and sets the rate-us flag.
         */
        @JvmStatic
        fun navigateAfterOnboarding(fragment: TranslateEverythingFragment, activity: FragmentActivity, navController: NavController) {
            // Defaults to true when the "onboarding" key has never been written.
            val isFirstLaunch = fragment.prefs.context
                .getSharedPreferences("app_data", Context.MODE_PRIVATE)
                .getBoolean("onboarding", true)

            val rateUsShow = fragment.prefs.context
                .getSharedPreferences("app_data", Context.MODE_PRIVATE)
                .getBoolean("rate_us_show", false)

            // "rate_us_show" is set in the else branch, so the rate dialog is reached only while the
            // flag is unset. Every later call navigates directly.
            if(rateUsShow) {

                navController.navigate(R.id.action_global_languagesFragment, null)

            } else {
                AppUtils.showRateUsDialog(isFirstLaunch, activity, navController)

                // The flag is written after showRateUsDialog returns. A failure in show leaves it
                // unset, so the next call tries again.
                fragment.prefs.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                    .edit {
                        putBoolean("rate_us_show", true)
                        apply()
                    }
            }

        }
    }

    /**
     * Set only once every lookup in onCreateView has succeeded.
     */
    var binding: FragmentTranslateEverythingBinding? = null
    var history: History? = null
    // The last translation saved to history, so an identical repeat is not saved twice
    var previousTranslation: String? = null

    var lastUpdateTime: Long = 0

    // Counters that decide when an interstitial may be shown
    var actionCount = 0
    /**
     * Compared with previousResultCount so that an ad needs new results since the previous one.
     */
    var resultCount = 0
    /**
     * Holds the resultCount recorded at the last call that passed the ad check.
     */
    var previousResultCount = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recorded once per fragment instance, not once per view recreation.
        logEvent("translate_fragment_created")

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_translate_everything, container, false)

        // Every required child is looked up in turn; the first missing one aborts with its resource name
        var missingId = R.id.backArrow
        run bind@{
            val firstImage = NavigationUtils.findChildViewById(R.id.backArrow, view) as ImageView? ?: return@bind
            missingId = R.id.rootLayout
            val constraintLayout =
                NavigationUtils.findChildViewById(R.id.rootLayout, view) as ConstraintLayout? ?: return@bind
            missingId = R.id.btnClear
            val secondImage = NavigationUtils.findChildViewById(R.id.btnClear, view) as ImageView? ?: return@bind
            missingId = R.id.btnCopy
            val thirdImage = NavigationUtils.findChildViewById(R.id.btnCopy, view) as ImageView? ?: return@bind
            missingId = R.id.btnGroupBefore
            val group = NavigationUtils.findChildViewById(R.id.btnGroupBefore, view) as Group? ?: return@bind
            missingId = R.id.btnListen
            val fourthImage = NavigationUtils.findChildViewById(R.id.btnListen, view) as ImageView? ?: return@bind
            missingId = R.id.btnSwap
            val fifthImage = NavigationUtils.findChildViewById(R.id.btnSwap, view) as ImageView? ?: return@bind
            missingId = R.id.btnInputAction
            val sixthImage = NavigationUtils.findChildViewById(R.id.btnInputAction, view) as ImageView? ?: return@bind
            missingId = R.id.edTranslateFromParent
            val inputText = NavigationUtils.findChildViewById(R.id.edTranslateFromParent, view) as EditText? ?: return@bind
            missingId = R.id.favoriteIcon
            val seventhImage = NavigationUtils.findChildViewById(R.id.favoriteIcon, view) as ImageView? ?: return@bind
            missingId = R.id.gridLayout
            val gridLayout = NavigationUtils.findChildViewById(R.id.gridLayout, view) as GridLayout? ?: return@bind
            missingId = R.id.linearLayout
            val linearLayout = NavigationUtils.findChildViewById(R.id.linearLayout, view) as LinearLayout? ?: return@bind
            missingId = R.id.nativeAdLayout
            val nativeView = NavigationUtils.findChildViewById(R.id.nativeAdLayout, view) ?: return@bind
            val nativeAdBinding = FragmentFeatureBinding.bind(nativeView)
            missingId = R.id.toolbar
            // Looked up only to confirm the view exists; the result is not passed to the binding.
            NavigationUtils.findChildViewById(R.id.toolbar, view) as ConstraintLayout? ?: return@bind
            missingId = R.id.toolbarTitle
            NavigationUtils.findChildViewById(R.id.toolbarTitle, view) as TextView? ?: return@bind
            missingId = R.id.translationLayout
            val loadingView = NavigationUtils.findChildViewById(R.id.translationLayout, view) ?: return@bind
            val loadingBinding = LoadingViewBinding.bind(loadingView)
            missingId = R.id.translationProgress
            val progressBar = NavigationUtils.findChildViewById(R.id.translationProgress, view) as ProgressBar? ?: return@bind
            missingId = R.id.tvFromLanguage
            val firstText = NavigationUtils.findChildViewById(R.id.tvFromLanguage, view) as TextView? ?: return@bind
            missingId = R.id.tutorialSubText
            val secondText = NavigationUtils.findChildViewById(R.id.tutorialSubText, view) as TextView? ?: return@bind
            missingId = R.id.tvToLanguage
            val thirdText = NavigationUtils.findChildViewById(R.id.tvToLanguage, view) as TextView? ?: return@bind
            missingId = R.id.tvOutputLanguage
            NavigationUtils.findChildViewById(R.id.tvOutputLanguage, view) as TextView? ?: return@bind
            missingId = R.id.firstFeatureLayout
            val firstRow = NavigationUtils.findChildViewById(R.id.firstFeatureLayout, view) as LinearLayout? ?: return@bind
            missingId = R.id.secondFeatureLayout
            val secondRow = NavigationUtils.findChildViewById(R.id.secondFeatureLayout, view) as LinearLayout? ?: return@bind
            missingId = R.id.thirdFeatureLayout
            val thirdRow = NavigationUtils.findChildViewById(R.id.thirdFeatureLayout, view) as LinearLayout? ?: return@bind
            missingId = R.id.fourthFeatureLayout
            val fourthRow = NavigationUtils.findChildViewById(R.id.fourthFeatureLayout, view) as LinearLayout? ?: return@bind

            // Assumes the inflated root is a LinearLayout; any other root type fails this cast.
            val root = view as LinearLayout
            binding = FragmentTranslateEverythingBinding(
                root,
                firstImage, constraintLayout, secondImage, thirdImage, group,
                fourthImage, fifthImage, sixthImage, inputText, seventhImage,
                gridLayout, linearLayout, nativeAdBinding, loadingBinding, progressBar, firstText,
                secondText, thirdText, firstRow, secondRow,
                thirdRow, fourthRow
            )
            // Because run is inline, this returns from onCreateView itself, so the throw below is
            // reached only after a return@bind.
            return root
        }
        // getResourceName gives the full "package:id/name" form, so a missing btnCopy is reported
        // by its id name rather than a bare number.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tts.setOnUtteranceProgressListener(null)
        val observer = translationObserver
        viewModel.translation.removeObserver(observer)
    }

    override fun onPause() {
        super.onPause()
        // Stopping only while speaking leaves an idle engine alone; clearing the listener next
        // keeps callbacks from reaching a paused fragment until onResume attaches it again.
        if (tts.isSpeaking) {
            tts.stop()
        }
        tts.setOnUtteranceProgressListener(null)
    }

    override fun onResume() {
        super.onResume()
        // On first display onViewCreated has already attached a listener, and this call replaces
        // it.
        tts.setOnUtteranceProgressListener(TtsProgressListener(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Speech settings are applied before any button that can speak is wired.
        tts.applySpeechSettings(prefs)
        val queueManager = queueManager
        queueManager.refresh()
        // Throws if onCreateView did not set the binding, but that method would already have
        // thrown in that case.
        val currentBinding = binding!!
        val activity = requireActivity()
        val downloadedList = modalDownloadedList
        val sp = prefs
        val speech = tts
        // The integer given to each action object selects its behaviour, so the same class serves
        // different controls, for example UpperTextAction with 0 on clear and 1 on listen.
        val selectFromLanguage = LanguageSelectAction(this, 1)
        val selectToLanguage = LanguageSelectAction(this, 2)
        val translateResultHandler = TranslationResultAction(this, currentBinding)
        val translateAction = TranslateFragmentAction(this, 5)
        val inputAction = TranslateFragmentAction(this, 6)

        val fromInput = currentBinding.edTranslateFromParent
        fromInput.setOnTouchListener(EditTextTouchListener(fromInput))
        // Listen and swap pass 1000L to DebouncedClickListener; the other buttons here pass 600L.
        currentBinding.btnClear.setOnClickListener(
            DebouncedClickListener(600L, UpperTextAction(0, currentBinding, activity, speech))
        )
        currentBinding.btnCopy.setOnClickListener(
            DebouncedClickListener(600L, CopyTextAction(1, activity, currentBinding) {})
        )
        currentBinding.btnListen.setOnClickListener(
            DebouncedClickListener(1000L, UpperTextAction(1, currentBinding, activity, speech))
        )

        val context = sp.context
        val fromText = context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
            .getString("from", "English") as String
        val fromLanguageButton = currentBinding.initialLanguageText
        fromLanguageButton.text = fromText
        // Reads the same "from" key again, so both language labels show the same value.
        currentBinding.tvInputLanguage.text =
            context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                .getString("from", "English") as String
        val toText = context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
            .getString("to", "Spanish") as String
        val toLanguageButton = currentBinding.secondaryLanguageText
        toLanguageButton.text = toText

        fromLanguageButton.setOnClickListener(
            DebouncedClickListener(600L, LanguageClickAction(0, activity, selectFromLanguage, currentBinding))
        )
        toLanguageButton.setOnClickListener(
            DebouncedClickListener(600L, LanguageClickAction(1, activity, selectToLanguage, currentBinding))
        )
        currentBinding.btnSwap.setOnClickListener(
            DebouncedClickListener(1000L) { DispatchAction(1, currentBinding, sp, activity).invoke() }
        )
        fromInput.onFocusChangeListener = FocusChangeHandler(activity, 0)
        // TextWatchers run in the order they were added, so on each edit ProgressTextWatcher runs
        // before the translating watcher.
        fromInput.addTextChangedListener(ProgressTextWatcher(currentBinding, inputAction, activity))
        fromInput.addTextChangedListener(
            DebouncedTranslateWatcher(
                currentBinding, activity, downloadedList, speech, translateResultHandler, translateAction
            )
        )

        // Created here rather than at construction, because it must exist before observe and
        // before onDestroyView removes it.
        translationObserver = FragmentResultObserver(this, 0)
        val translation = viewModel.translation
        val owner = viewLifecycleOwner
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed even apart from
        // the explicit removal.
        translation.observe(owner, translationObserver)

        val views = binding!!
        views.rootLayout.setOnClickListener(TranslateEverythingClickListener(this, 0))
        views.firstFeatureLayout.setOnClickListener(TranslateEverythingClickListener(this, 1))
        views.secondFeatureLayout.setOnClickListener(TranslateEverythingClickListener(this, 2))
        views.thirdFeatureLayout.setOnClickListener(TranslateEverythingClickListener(this, 3))
        views.fourthFeatureLayout.setOnClickListener(TranslateEverythingClickListener(this, 4))
        // btnInputAction and favoriteIcon receive dispatchers built with the same arguments, so
        // both run the same handler.
        views.btnInputAction.setOnClickListener(OnClickDispatcher(4, this, views))
        // The favourite icon shows the saved entry's bookmark state and toggles it too.
        views.favoriteIcon.setOnClickListener(OnClickDispatcher(4, this, views))
        views.btnExtraAction.setOnClickListener(TranslateEverythingClickListener(this, 5))

        // When the remote flag is off the ad loader is never created and only the container is
        // hidden.
        if (RemoteConfig.translate_every_native_ad) {
            val adBinding = binding!!
            val nativeAdHelper = NativeAdLoader(requireContext())
            val nativeAdLayout = adBinding.nativeAdLayout
            NativeAdLoader.applyNativeConfig(
                nativeAdHelper,
                "translate_everything_native",
                nativeAdLayout.nativeContainerMain,
                nativeAdLayout.admobNativeContainerMain,
                271,
                getString(R.string.native_ad_id)
            ) {}
        } else {
            binding!!.nativeAdLayout.nativeContainerMain.visibility = View.GONE
        }

        // Tied to viewLifecycleOwner, so the back-press callback is dropped with the view and
        // registered again when a new view is created.
        requireActivity().addBackPressedCallback(
            viewLifecycleOwner,
            NavigationUtils.findNavController(this),
            R.id.translateFragment,
            TranslateFragmentAction(this, 4)
        )
        // A fresh observer is made per view and is bound to the view lifecycle, so it needs no
        // manual removal.
        queueManager.status.observe(viewLifecycleOwner, FragmentResultObserver(this, 1))
        tts.setOnUtteranceProgressListener(TtsProgressListener(this))
    }


    // Shows an interstitial on every third action once more results arrived than at the last one
    fun maybeShowInterstitialAd() {
        // The increment comes first, so the checks below see 1, 2, 3 and so on. With resultCount 2
        // and previousResultCount 0, calls 1 and 2 only log, call 3 passes, and call 6 passes only
        // if resultCount has grown past 2. The actionCount > 0 test rejects the negative values
        // left after Int overflow.
        actionCount++
        if (resultCount > previousResultCount && actionCount > 0 && actionCount % 3 == 0 && RemoteConfig.ad_count
        ) {
            Log.d("Ad is Shown", "Show")
            // Recorded before the billing and host checks, so a passing call uses up the new
            // results even when no ad is shown.
            previousResultCount = resultCount
            // The ad is requested only while BillingState.isSetUpComplete is false and the host is
            // a MainActivity; in every other case nothing is shown.
            if (!BillingState.isSetUpComplete) {
                val activity = activity
                if (activity != null && activity is MainActivity) {
                    val adUnitId = activity.getString(R.string.translate_fragment)
                    InterstitialAdHelper.showInterstitial(
                        activity,
                        adUnitId, false, EmptyAction
                    )
                }
            }
        } else {
            // Logs the current counters whenever any condition fails, including the call-count and
            // remote-flag checks.
            Log.d("No ad is shown, previousResultCount: $previousResultCount", "Ad is Shown$resultCount")
        }
    }

}
