/*
 * Runs the translator home screen: it takes typed, pasted or spoken text, shows translations from
 * a shared view model, and routes to the other feature screens. Most feature buttons first pass
 * through an interstitial helper, which navigates from its callback. Successful results in
 * translate-everything mode are shown, written once each to history, and recorded as a recently
 * used target language; the favourite button then flips the bookmark flag on that stored row.
 * State spans instances through the companion flags and the "app_data" preferences. onViewCreated
 * wires listeners, views, observers and ads in a fixed order, and onPause, onResume and
 * onDestroyView detach and reattach the TTS listener and result observer.
 */
package com.obbetor.alllanguagetranslator.presentation.newHomeUI

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.AppOpsManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import billing.BillingState
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.ads.AdConfig
import com.obbetor.alllanguagetranslator.ads.AdLoadListener
import com.obbetor.alllanguagetranslator.ads.AdManager
import com.obbetor.alllanguagetranslator.ads.NativeAdLayout
import com.obbetor.alllanguagetranslator.ads.NetworkUtils
import com.obbetor.alllanguagetranslator.data.sp.AppPreferences
import com.obbetor.alllanguagetranslator.data.translationsmodels.TranslationModelManager
import com.obbetor.alllanguagetranslator.domain.models.History
import com.obbetor.alllanguagetranslator.domain.models.RecentlyUsed
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.splash.BaseFragment2
import com.obbetor.alllanguagetranslator.presentation.fragments.splash.SplashFragment
import com.obbetor.alllanguagetranslator.presentation.newHomeUI.HomeViewSetup.setupViews
import com.obbetor.alllanguagetranslator.presentation.utils.TransitionAnimations
import com.obbetor.alllanguagetranslator.presentation.utils.UiUtils
import com.obbetor.alllanguagetranslator.presentation.utils.UiUtils.navigateSafely
import com.obbetor.alllanguagetranslator.presentation.utils.UiUtils.setOnOneClickListener
import com.obbetor.alllanguagetranslator.presentation.viewmodels.LanguageViewModel
import com.obbetor.alllanguagetranslator.presentation.viewmodels.SettingsViewModel
import com.obbetor.alllanguagetranslator.presentation.viewmodels.TranslatorViewModel
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import com.obbetor.alllanguagetranslator.utils.TranslationResult
import com.google.android.gms.ads.nativead.NativeAd
import databinding.HomeBinding
import databinding.PermissionDialogBinding
import databinding.QuickDialogBinding
import dialogs.HomeDialog
import helpers.SpeechHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import models.DownloadedModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.DrawableIds
import res.RawResources
import res.ResourceIds

/**
 * The view hierarchy comes from a lazily inflated binding held by the fragment instance, so the
 * same views are reused if the view is created again. Navigation goes through navigateSafely with
 * newHome as the expected current destination.
 */
class NewHome : BaseFragment2() {

    /**
     * Reads go straight to the "app_data" SharedPreferences through this object's context, while
     * writes go through saveValue on an IO coroutine.
     */
    private val sp: AppPreferences by inject()

    /**
     * Inflated on first access from layoutInflater. Because it is a val on the fragment,
     * onCreateView returns the same root for this instance every time.
     */
    private val binding: HomeBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { inflateBinding() }

    private val permissionDialogBinding: PermissionDialogBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { inflatePermissionBinding() }

    /**
     * Activity-scoped, so translation results are shared with other fragments of the same
     * activity. The two view models below are fragment-scoped.
     */
    private val translationViewModel: TranslatorViewModel by activityViewModel()
    private val historyViewModel: LanguageViewModel by viewModel()
    private val recentlyUsedViewModel: SettingsViewModel by viewModel()
    private var dialog: HomeDialog?=null

    private var isServiceAutoStart: Boolean = false
    private var drawOverEnable: Boolean = false
    private var accessibilityEnable: Boolean = false
    private var overlayEnable: Boolean = false
    /**
     * Set true before leaving for the language selector or history. While it is true, initListener
     * leaves the premium star's visibility as it is.
     */
    private var isNavigate = false

    /**
     * Held in memory per instance, starting at 0. Each denial that still allows a rationale
     * increments it, and the value is persisted as "permissionDenied", which cameraWork reads.
     */
    private var permissionDeniedCount = 0
    /**
     * Incremented once per successful translation handled in translate-everything mode. showAdIf
     * compares it with previousResultCount, the value saved when the last interstitial was
     * requested, so an ad needs at least one new result.
     */
    private var resultCount = 0
    private var previousResultCount = 0
    private lateinit var translationObserver: Observer<TranslationResult<*>>

    private var mAppOpsManager: AppOpsManager? = null

    private var quickDialogBinding: QuickDialogBinding? = null

    /**
     * Counts every showAdIf call, whether or not a new result exists; only multiples of 3 can
     * trigger an ad.
     */
    private var adCount = 0
    /**
     * Lets onResume ask for the notification permission at most once per fragment instance.
     */
    private var isPermissionShow = true


    /**
     * Shared instance. Its live model list is observed in fetchDownloadedModal.
     */
    private val translationModels = TranslationModelManager.getInstance()

    /**
     * The same list object is handed to setupViews. fetchDownloadedModal clears and refills it in
     * place instead of replacing it, so any reference kept there sees the new content.
     */
    private var downloadedList = mutableListOf<DownloadedModel>()

    /**
     * Row id of the last inserted history entry, used as the id when onFavoriteClick updates that
     * row. It stays 0 until an insert completes.
     */
    private var insertedId:Long=0L
    /**
     * Last History built by addHistory. It remains null until a translation with non-null
     * translatedData is stored, and while it is null the favourite button does nothing.
     */
    private var historyObj:History?=null
    /**
     * Read from preferences on every access, with "English" and "Spanish" as defaults, so it
     * always reflects the latest saved selection.
     */
    private val lastFrom: String
        get() = sp.context.getSharedPreferences("app_data", 0).getString("from", "English") as String
    private val lastTo: String
        get() = sp.context.getSharedPreferences("app_data", 0).getString("to", "Spanish") as String
    val tts: TextToSpeech by inject()

    /**
     * A successful result equal to this text is displayed but never stored in history.
     */
    private val networkIssueText =
        "There seems to be a network issue!"

    /**
     * Launchers are registered in property initializers because registerForActivityResult must be
     * called before the fragment reaches the created state.
     */
    private val speakResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onSpeakResult(it)
        }
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onCameraPermissionResult(it)
        }
    private val postNotificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onNotificationPermissionResult(it)
        }

    /**
     * In-memory keys of history rows already stored by this instance. The set starts empty for
     * each new fragment instance.
     */
    private val insertedHistoryTracker = mutableSetOf<String>()
    /**
     * The key joins both language labels, the translated text and the source text, for example
     * "English|Spanish|Hola|Hello". A key is added only in onHistoryInserted after the insert
     * returns an id, so repeat deliveries of the same result are skipped from then on.
     */
    private fun addHistory(translatedText: String) {
        val translationFrom = binding.tvLangFrom.text.toString()
        val translationTo = binding.tvLangTo.text.toString()
        val uniqueKey = "$translationFrom|$translationTo|$translatedText|${translatedData.toString()}"

        // Check if already inserted
        if (insertedHistoryTracker.contains(uniqueKey)) {
            return
        }

        // Built only when translatedData is non-null; otherwise historyObj becomes null and
        // nothing is inserted. The id is 0 for a new row, and the second false is the bookmark
        // flag that onFavoriteClick later flips.
        historyObj = translatedData?.let {
            History(
                0L,
                lastFrom,
                lastTo,
                translationFrom,
                translationTo,
                it,
                translatedText,
                false,
                false,
                false,
                ""
            )
        }

        val activity = activity
        if (activity != null) {
            historyObj?.let {
                // The insert call returns an observable id (possibly null). The observer is bound
                // to the activity's lifecycle and removes itself on the first value, so
                // onHistoryInserted runs once per insert.
                val insertedId = historyViewModel.insertHistoryAndGetId(it)
                insertedId?.observe(activity, object : Observer<Long> {
                    override fun onChanged(value: Long) {
                        insertedId.removeObserver(this)
                        onHistoryInserted(uniqueKey, value)
                    }
                })
            }
        }
    }

    /**
     * The new row is stored unbookmarked, so the bookmark flag and the favourite icon are reset to
     * match it before the key is recorded.
     */
    private fun onHistoryInserted(uniqueKey: String, id: Long) {
        insertedId = id
        isBookmarked = false
        binding.favoriteBtn.setImageResource(DrawableIds.favourite)
        Log.d("addHistory", "History added with ID: $insertedId")
        insertedHistoryTracker.add(uniqueKey)
    }

    /**
     * homeSetupViews runs before fetchDownloadedModal, so setupViews first gets the list as it is,
     * and the list is filled when the live models emit. observer() must run here because
     * onDestroyView removes translationObserver.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        count()
        translationModels.getDownloadedModels()
        initListener()
        homeSetupViews()
        fetchDownloadedModal()
        observer()
        ttsListener()
        internetDialog()
        setStatusBarColors()
        backPress()
        oOps()
        nativeCall()

    }

    /**
     * Back-arrow handler, shown only in translate-everything mode; onBack restores the normal
     * layout.
     */
    private fun backPressHome() {
        postAnalytic("main_back_press_home_click")
        onBack()

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    private fun inflateBinding() = HomeBinding.inflate(layoutInflater)

    private fun inflatePermissionBinding() = PermissionDialogBinding.inflate(layoutInflater)

    /**
     * With the permission granted, the flow continues to the interstitial and camera screens.
     * Otherwise a stored denial count of 2 or more shows the settings dialog, and a lower count
     * asks the system for the permission.
     */
    private fun cameraWork() {
        if (isCameraPermissionGranted()) {
            onCameraPermissionGranted()
        } else {
            if (sp.context.getSharedPreferences("app_data", 0).getInt("permissionDenied", 0) >= 2) {
                activity?.showDialogForPermanentlyDeniedPermission(
                    getString(R.string.permission_required),
                    getString(R.string.please_grant_camera_permission_in_settings_to_use_this_feature),
                    getString(R.string.ok),
                    getString(R.string.cancel)
                )
            } else {
                getCameraPermission()
                return
            }
        }
    }

    /**
     * Passes the flag to MainActivity.hideBanner unchanged; any other host is ignored.
     */
    fun isShowBanner(shouldShow: Boolean) {
        val mainActivity = activity
        if (mainActivity is MainActivity) {
            mainActivity.hideBanner(shouldShow)
        }
    }

    /**
     * launch_count defaults to 1 and is incremented before saving, so the first landing stores 2.
     * The landing-count event fires only when arriving from the splash screen, and the flag is
     * cleared so it fires once per splash entry.
     */
    private fun count() {
        postAnalytic("home_screen_landing")

        var launchCount = sp.context.getSharedPreferences("app_data", 0).getInt("launch_count", 1)
        launchCount++
        // Save the updated count
        CoroutineScope(Dispatchers.IO).launch {
            sp.saveValue("launch_count", launchCount)
        }

        if (SplashFragment.isFromSplash) {
            val homeLandedCount = sp.context.getSharedPreferences("app_data", 0).getInt("home_landed_count", 0)
            postAnalytic("home_landing_count_${homeLandedCount}")
            SplashFragment.isFromSplash=false
        }

    }

    /**
     * In translate-everything mode, back only leaves that mode. Otherwise, with the remote exit
     * flag set, navigation to the exit screen waits for the interstitial callback; in that branch
     * it happens only when the host is MainActivity.
     */
    private fun exitFromApp() {
        if (isTranslateEveryThingIsOpened){
            onBack()
        }
        else if (RemoteConfig.isInterstitialShowInExit) {
            activity?.run {
                if (this is MainActivity){
                    NetworkUtils.showAndLoadInterstitial(this,getString(R.string.all_inner_interstitial)) {
                        navigateExit()
                    }
                }
            }
        } else {
            navigateExit()
        }
    }

    private fun navigateExit(){
        navigateSafely(ResourceIds.newHome,ResourceIds.exitNativeFragment)
    }



    private fun openConversation() {
        navigateSafely(ResourceIds.newHome,ResourceIds.newConversationFragment,null,TransitionAnimations.slideTopLeft)
    }

    /**
     * The observer is tied to the view lifecycle. A null or empty emission leaves the previous
     * list contents unchanged.
     */
    private fun fetchDownloadedModal() {
        translationModels.getLiveModels().observe(viewLifecycleOwner) { models ->
            if (models.isNullOrEmpty()) {
                Log.d("downloadedModels", "fetchDownloadedModal:$downloadedList ")
            } else {
                downloadedList.clear()
                downloadedList.addAll(models)
            }
        }
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
     * request. A null context short-circuits into launching the request as well.
     */
    private fun get13NotificationPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (context == null || ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                postAnalytic("notification_permission_dialogue_shown")
                postNotificationPermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                )
            }
        }

    }

    /**
     * Returns without asking when the permission is already granted; a detached fragment goes
     * straight to the launcher.
     */
    private fun getCameraPermission() {

        val context = context
        if (context != null && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        cameraPermissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
    }

    /**
     * Reports false when the fragment has no context.
     */
    private fun isCameraPermissionGranted(): Boolean {

        val context = context
        return if (context != null) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            false
        }
    }


    /**
     * Hands setupViews the shared list, the preferences, the TTS engine and callbacks into this
     * fragment; both ad callbacks route to showAdIf. Nothing is set up when there is no activity.
     */
    private fun homeSetupViews() {
        val currentBinding = binding
        val activity = activity
        if (activity != null) {
            currentBinding.setupViews(
                activity,
                downloadedList,
                sp,
                tts,
                ::openLanguageSelectorFrom,
                ::openLanguageSelectorTo,
                { text, from, to ->
                    onTranslationUpdated(currentBinding, text, from, to)
                },
                { history -> onHistoryItemSelected(history) },
                { showAdIf() },
                { showAdIf() },
                { showTranslateEverythingMode(currentBinding) }
            )
        }
    }

    /**
     * The bundle carries the current language under "from" or "to", and "isFrom" tells the
     * selector which side to change.
     */
    private fun openLanguageSelectorFrom(it: String) {

        isNavigate = true
        navigateSafely(ResourceIds.newHome,ResourceIds.selectLanguageFragment,bundleOf("from" to it, "isFrom" to true))
    }

    private fun openLanguageSelectorTo(it: String) {
        isNavigate = true
        navigateSafely(ResourceIds.newHome,ResourceIds.selectLanguageFragment,bundleOf("to" to it, "isFrom" to false))
    }

    /**
     * Stores the source text in the companion, then for non-blank text sets the language labels,
     * asks the shared view model to translate and swaps in the translation container. The result
     * arrives later through handleTranslationResult. Blank text only clears the output field.
     */
    private fun onTranslationUpdated(
        currentBinding: HomeBinding,
        text: String,
        input: String,
        output: String
    ) {

        translatedData = text
        if (text.isNotBlank()) {
            currentBinding.translationContainer.tvLanguageTranslateTo.text = output
            currentBinding.translationContainer.tvLanguageTranslateFrom.text = input
            translatedData?.let { translationViewModel.translateText(it, input, output) }
            UiUtils.hide(currentBinding.beforeTranslationContainer)
            UiUtils.show(currentBinding.translationContainer.root)

        } else {
            currentBinding.translationContainer.edTranslateTo.setText("")
        }
    }


    private fun onHistoryItemSelected(it: History) {

    }

    /**
     * Setting the companion flag makes handleTranslationResult act on successes and makes back run
     * onBack instead of exiting; onBack reverses each visibility change made here.
     */
    private fun showTranslateEverythingMode(currentBinding: HomeBinding) {
        isTranslateEveryThingIsOpened = true
        UiUtils.show(currentBinding.backArrow)
        UiUtils.hide(currentBinding.cameraBtn)
        UiUtils.hide(currentBinding.premiumStar)
        UiUtils.hide(currentBinding.setting)
        UiUtils.hide(currentBinding.bookmark)
        UiUtils.show(currentBinding.historyBtn)
        UiUtils.hide(currentBinding.allViews)
        isShowBanner(false)
        postAnalytic("translate_everything_display")
    }

    /**
     * The premium animation plays and the star shows only while BillingState.isSetUpComplete is
     * false. The star's visibility is skipped after navigating away, so returning keeps its
     * current state.
     */
    private fun initListener() {
        // binding premium Animation
        val currentBinding = binding
        if (!BillingState.isSetUpComplete) {
            currentBinding.premiumStar.setAnimation(RawResources.premium_animation_)
            currentBinding.premiumStar.playAnimation()
        }

        // premium star
        if (!isNavigate) {
            currentBinding.premiumStar.visibility = if (BillingState.isSetUpComplete) View.GONE else View.VISIBLE
        }
        if (isTranslateEveryThingIsOpened) {
            isShowBanner(false)
        }
        currentBinding.premiumStar.setOnClickListener {
            premiumClick(it)


        }

        // paste button
        currentBinding.pasteBtn.setOnOneClickListener { pasteFromClipboard(currentBinding) }

        // voice Conversation
        currentBinding.voiceConversation.setOnOneClickListener { voiceConversationClick() }

        // camera translation
        currentBinding.cameraTranslation.setOnOneClickListener { cameraTranslateClick() }

        // speak and translate button
        currentBinding.speakTranslation.setOnOneClickListener { speakTranslateClick() }

        // Phrase Book button
        currentBinding.phraseBook.setOnOneClickListener { phraseBookClick() }

        // bookmarks button
        currentBinding.bookmark.setOnOneClickListener { bookmarksClick() }

        // dictionary button
        currentBinding.dictionaryTranslation.setOnOneClickListener { dictionaryClick() }

        // favorite button
        currentBinding.favoriteBtn.setOnClickListener { onFavoriteClick(currentBinding, it) }

        // history button
        currentBinding.historyBtn.setOnOneClickListener { historyClick() }



        // back arrow button
        currentBinding.backArrow.setOnOneClickListener { backPressHome() }

        // settings button
        currentBinding.setting.setOnOneClickListener { settingsClick() }

        // initialization of Mic button
        currentBinding.micBtn.setOnClickListener { voiceFeatureClick(currentBinding, it) }

        // initialization of Camera button
        currentBinding.cameraBtn.setOnOneClickListener  { cameraClick() }
    }

    /**
     * Same event name and flow as cameraTranslateClick.
     */
    private fun cameraClick() {
            postAnalytic("main_camera_translate_click")
            cameraWork()
    }

    /**
     * Navigation runs inside the interstitial callback, and only when the host is MainActivity.
     */
    private fun speakTranslateClick() {
            postAnalytic("main_speak_and_translate_click")
            activity?.run {
                if (this is MainActivity){
                    NetworkUtils.showAndLoadInterstitial(this,getString(R.string.all_inner_interstitial)) { openConversation() }
                }
            }
    }

    private fun phraseBookClick() {
            postAnalytic("main_phrase_button_click")
            activity?.run {
                if (this is MainActivity){
                    NetworkUtils.showAndLoadInterstitial(this,getString(R.string.all_inner_interstitial)) { navigatePhraseBook() }
                }
            }
    }

    private fun navigatePhraseBook(){
        navigateSafely(ResourceIds.newHome,ResourceIds.phraseBookFragment,null,TransitionAnimations.slideTopLeft)
    }

    private fun bookmarksClick() {
            postAnalytic("main_bookmarks_click")
            activity?.run {
                if (this is MainActivity){
                    NetworkUtils.showAndLoadInterstitial(this,getString(R.string.all_inner_interstitial)) { openBookmarks() }
                }
            }

    }

    private fun openBookmarks(){
        navigateSafely(ResourceIds.newHome,ResourceIds.bookmarkFragment,null,TransitionAnimations.slideTopLeft)
    }

    private fun dictionaryClick() {
        activity?.run {
            if (this is MainActivity){
                NetworkUtils.showAndLoadInterstitial(this,getString(R.string.all_inner_interstitial)) { openDictionary() }
            }
        }
    }

    private fun openDictionary(){
        navigateSafely(ResourceIds.newHome,ResourceIds.dictionaryFragment,null,TransitionAnimations.slideTopLeft)
    }

    /**
     * Rebuilds the last history row with insertedId and the bookmark flag flipped. The icon is
     * chosen from the old state: with isBookmarked false, the row is saved as true, the selected
     * icon is shown and the flag becomes true. Before any history exists, the click has no effect.
     */
    private fun onFavoriteClick(
        currentBinding: HomeBinding,
        it: View
    ) {
        postAnalytic("favorite_btn_clicked")
       try {
           val updatedHistory = historyObj?.let {
               History(
                   insertedId,
                   it.translationFrom,
                   it.translationTo,
                   it.translationFromCode,
                   it.translationToCode,
                   it.translationText,
                   it.translatedText,
                   it.tran,
                   !isBookmarked,
                   it.isDeleted,
                   "",
                   it.time
               )
           }
           if (updatedHistory != null) {
               historyViewModel.updateHistory(updatedHistory)
               val drawable =
                   if (isBookmarked) DrawableIds.favourite else DrawableIds.favourite_selected
               currentBinding.favoriteBtn.setImageResource(drawable)
               isBookmarked = !isBookmarked
           }
       }catch (e:Exception){
           Log.e("Exception",e.toString())
       }
    }

    private fun historyClick() {
        postAnalytic("main_history_button_click")
        isNavigate = true
        navigateSafely(ResourceIds.newHome,ResourceIds.historyFragment,null,TransitionAnimations.slideTopLeft)
    }



    private fun settingsClick() {
        postAnalytic("main_drawer_settings_click")
        navigateSafely(ResourceIds.newHome,ResourceIds.settingFragment)
    }



    /**
     * Focuses the input, then starts recognition in the language shown on the source label; the
     * result returns through speakResultLauncher to onSpeakResult.
     */
    private fun voiceFeatureClick(currentBinding: HomeBinding, it: View) {

        postAnalytic("translator_frag_voice_feature_press")
        currentBinding.edTranslateFromParent.requestFocus()
        SpeechHelper.startSpeechRecognition(this, binding.tvLangFrom.text.toString(), speakResultLauncher)
    }

    private fun cameraTranslateClick() {
            postAnalytic("main_camera_translate_click")
            cameraWork()
    }

    private fun premiumClick(view: View) {
        postAnalytic("home_setting_premium_button_select")
        navigateSafely(ResourceIds.newHome,ResourceIds.premiumFragment)
    }

    /**
     * Only the first clip item's text is used. Empty text and a missing clip each show a different
     * toast.
     */
    private fun pasteFromClipboard(currentBinding: HomeBinding) {
        val activity = activity
        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (clipboard.hasPrimaryClip() && clipboard.primaryClip != null) {
            val clipData: ClipData? = clipboard.primaryClip
            val item = clipData?.getItemAt(0)
            val pasteData = item?.text?.toString()

            if (!pasteData.isNullOrEmpty()) {
                currentBinding.edTranslateFromParent.setText(pasteData)
                currentBinding.edTranslateFromParent.requestFocus()
            } else {
                val activity = activity
                if (activity != null) {
                    SpeechHelper.showToast(activity, "No text to paste")
                }
            }
        } else {
            val activity = activity
            if (activity != null) {
                SpeechHelper.showToast(activity, "Clipboard is empty")
            }
        }
    }

    private fun voiceConversationClick() {
        postAnalytic("main_voice_conversation_click")
        activity?.run {
            if (this is MainActivity){
                NetworkUtils.showAndLoadInterstitial(this,getString(R.string.all_inner_interstitial)) { openConversationScreen() }
            }
        }
    }

    private fun openConversationScreen(){
        navigateSafely(ResourceIds.newHome,ResourceIds.conversationFragment,null,TransitionAnimations.slideTopLeft)
    }

    /**
     * The observer is kept in a field so onDestroyView can remove the same instance.
     */
    private fun observer() {
        translationObserver = Observer { result->
            handleTranslationResult(result)

        }
        translationViewModel.resultedTranslation.observe(viewLifecycleOwner, translationObserver)
    }


    /**
     * Success only updates the screen when translate-everything mode is open and expects a String
     * payload. setEmptyResult runs after every Success, because LiveData hands its latest value to
     * a new observer, and without the reset the same result would be shown and counted again on
     * view re-creation.
     */
    private fun handleTranslationResult(result: TranslationResult<*>) {
        when (result) {
            is TranslationResult.Success -> {
                if (isTranslateEveryThingIsOpened) {
                    val translatedText = result.data as String
                    resultCount++
                    postAnalytic("event_text_translated")

                    binding.translationContainer.edTranslateTo.text = translatedText
                    UiUtils.hideKeyboard(binding.translationContainer.edTranslateTo)
                    UiUtils.hide(binding.translationProgress)
                    UiUtils.hide(binding.translationContainer.translationProgressChild)
                    // History and recently used entries need non-empty source text and a result
                    // that differs from the network-issue text; the recently used language is the
                    // saved "to" value, default "Spanish".
                    if (!translatedData.isNullOrEmpty() && translatedText != networkIssueText) {
                        addHistory(translatedText)
                        recentlyUsedViewModel.insertRecentlyUsed(
                            RecentlyUsed(
                                sp.context.getSharedPreferences("app_data", 0).getString("to", "Spanish") as String,
                                SpeechHelper.getLanguageCode(
                                    sp.context.getSharedPreferences("app_data", 0).getString("to", "Spanish") as String
                                )
                            )
                        )
                    }
                }
                translationViewModel.setEmptyResult()
            }

            TranslationResult.Empty -> {
            }

            is TranslationResult.Error -> {
                context?.run  {
                    SpeechHelper.showToast(this, result.error?.localizedMessage)
                }
            }

            TranslationResult.Loading -> {
            }

            TranslationResult.NoInternet -> {
                context?.run  {
                    SpeechHelper.showToast(this, R.string.no_internet)
                }
            }
        }
    }


    /**
     * Camera flow after permission: interstitial first, then tutorial or detection, only when the
     * host is MainActivity.
     */
    private fun onCameraPermissionGranted() {
        activity?.run {
            if (this is MainActivity){
                NetworkUtils.showAndLoadInterstitial(this,getString(R.string.all_inner_interstitial)) { showTutorial() }
            }
        }
    }

    /**
     * Logs one analytics event per permission entry, granted or not.
     */
    private fun onNotificationPermissionResult(it: Map<String, Boolean>){
        var isPermissionGranted = false
        it.entries.forEach { entry ->
            if (entry.value) {
                postAnalytic("notification_permission_allowed")
                if (!isPermissionGranted) {
                    isPermissionGranted = true
                }
            } else {
                postAnalytic("notification_permission_not_allowed")
                activity?.run {
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }


    /**
     * A granted entry continues the camera flow. A denial with a rationale raises the count: the
     * first denial (count 1) asks again, and the second (count 2) shows the settings dialog and
     * stores 2, so cameraWork skips asking later. A denial without a rationale, or with no
     * activity, shows the dialog at once.
     */
    private fun onCameraPermissionResult(it: Map<String, Boolean>) {
        var isPermissionGranted = false
        it.entries.forEach { entry ->
            if (entry.value) {
                if (!isPermissionGranted) {
                    isPermissionGranted = true
                }
                onCameraPermissionGranted()
            } else {
                val currentActivity = activity
                if (currentActivity != null && ActivityCompat.shouldShowRequestPermissionRationale(
                        currentActivity,
                        Manifest.permission.CAMERA
                    )
                ) {
                    permissionDeniedCount += 1
                    val deniedCount = permissionDeniedCount
                    CoroutineScope(Dispatchers.IO).launch {
                        sp.saveValue("permissionDenied", deniedCount)
                    }
                    if (deniedCount >= 2) {
                        activity?.let {
                            it.showDialogForPermanentlyDeniedPermission(
                                getString(R.string.permission_required),
                                getString(R.string.please_grant_camera_permission_in_settings_to_use_this_feature),
                                getString(R.string.ok),
                                getString(R.string.cancel)
                            )
                        }

                    } else getCameraPermission()
                } else {
                    context?.let {
                        it.showDialogForPermanentlyDeniedPermission(
                            getString(R.string.permission_required),
                            getString(R.string.please_grant_camera_permission_in_settings_to_use_this_feature),
                            getString(R.string.ok),
                            getString(R.string.cancel)
                        )
                    }
                }
            }
        }
    }

    /**
     * Cancelable dialog; OK opens this app's settings page and Cancel only dismisses.
     */
    private fun Context.showDialogForPermanentlyDeniedPermission(
        title: String,
        message: String,
        okBtnText: String,
        cancelBtnText: String
    ) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setCancelable(true)
        builder.setPositiveButton(okBtnText)
        { dialog, which ->
            openAppSettings(this)
        }
        builder.setNegativeButton(
            cancelBtnText
        ) { dialog, which ->
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Builds a package: URI from the package name so the system opens this app's details screen.
     * It is launched through the fragment, which must still be attached.
     */
    private fun openAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", context.packageName, null)
        }
        startActivity(intent)
    }

    /**
     * Requests an interstitial only while BillingState.isSetUpComplete is false and the host is
     * MainActivity; the completion callback does nothing.
     */
    private fun showInterstitialAd() {
        if (!BillingState.isSetUpComplete) {
            activity?.run {
                if (this is MainActivity){
                    NetworkUtils.showAndLoadInterstitial(this,getString(R.string.all_inner_interstitial),false) {}
                }
            }
        }
    }

    /**
     * "show_tutorial" defaults to true, so the first visit opens the tutorial and the flag is
     * cleared on IO; later visits go straight to camera detection.
     */
    private fun showTutorial() {
        val showTutorial = sp.context.getSharedPreferences("app_data", 0).getBoolean("show_tutorial", true)
        if (showTutorial) {
            navigateSafely(ResourceIds.newHome,ResourceIds.cameraTutorial,null,TransitionAnimations.slideTopLeft)
            CoroutineScope(Dispatchers.IO).launch {
                sp.saveValue("show_tutorial", false)
            }
        } else {
            navigateSafely(ResourceIds.newHome,ResourceIds.cameraDetection,null,TransitionAnimations.slideTopLeft)
        }
    }

    /**
     * Acts only on RESULT_OK with at least one recognized string; the first entry becomes the
     * source text in both input fields.
     */
    private fun onSpeakResult(res: ActivityResult) {
        if (res.resultCode == Activity.RESULT_OK) {
            res.data?.apply {

                val result = getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                if (result != null && result.isNotEmpty()) {
                    translatedData = result[0].toString()
                    binding.edTranslateFromParent.setText(translatedData)
                    binding.translationContainer.edTranslateFrom.setText(translatedData)

                }
            }
        }
    }

    /**
     * Utterance callbacks arrive off the main thread, so showAdIf is posted to the main
     * dispatcher, where it may touch the UI.
     */
    private fun ttsListener() {
        tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) {
                // TTS has started speaking
            }

            override fun onDone(utteranceId: String) {
                // TTS has completed speaking
                CoroutineScope(Dispatchers.Main).launch {
                    showAdIf()
                }

            }

            override fun onError(utteranceId: String) {
                // Handle any errors during TTS
                CoroutineScope(Dispatchers.Main).launch {
                    showAdIf()
                }
            }
        })
    }


    /**
     * Back handling is registered through UiUtils with the view lifecycle owner and this
     * destination, only when the host is MainActivity.
     */
    fun backPress(){
        val activity = activity
        if (activity is MainActivity){
            UiUtils.onBackClicked(activity,this@NewHome.viewLifecycleOwner, this@NewHome.findNavController(),ResourceIds.newHome) {
               exitFromApp()
            }
        }
    }

    /**
     * The TTS engine is injected and outlives the view, so its listener is cleared here so it no
     * longer calls into this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        tts.setOnUtteranceProgressListener(null)
        translationViewModel.resultedTranslation.removeObserver(translationObserver)
    }
    /**
     * Stops speech and clears the listener; onResume reinstalls it, so the two calls must stay
     * paired.
     */
    override fun onPause() {
        super.onPause()
        tts.stop()
        tts.setOnUtteranceProgressListener(null)
    }


    /**
     * The AdConfig flags are reset on every resume. The notification request runs once per
     * instance, and only when NetworkUtils.adShown is false.
     */
    override fun onResume() {
        super.onResume()
        ttsListener()
        tts.stop()
        AdConfig.dontshow = false
        AdConfig.userOpenSetting = false
        if (!NetworkUtils.adShown && isPermissionShow) {
            isPermissionShow = false
            get13NotificationPermission()
        }

    }


    // Checks whether the app is allowed to draw over other apps.
    fun oOps(){
        // checkOpNoThrow returns a mode for this process uid instead of throwing. Only
        // MODE_ALLOWED sets overlayEnable, and a missing package name leaves mode null and the
        // flag false.
        mAppOpsManager =
            activity?.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        var mode: Int? = null
        val packageName: String? = activity?.packageName
        if (packageName != null) {
            if (mAppOpsManager != null) {
                mode = mAppOpsManager!!.checkOpNoThrow(
                    AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                    Process.myUid(), packageName
                )
            }
        }
        overlayEnable = mode != null && mode == AppOpsManager.MODE_ALLOWED
    }


    /**
     * Runs only for MainActivity and hides the container when offline. home_native_size 350..450
     * uses _260sdp and 90..279 uses _120sdp, while a value such as 300 or 500 keeps the layout's
     * height. A cached AdManager.genericAd is shown and cleared at once; otherwise a listener is
     * set, the loading view shown and a load started.
     */
    fun nativeCall(){
        val activity = activity
        if (activity is MainActivity){
            if (NetworkUtils.isNetworkAvailable(activity)) {
                val currentLayoutParams = binding.nativeAd.nativeContainerMain.layoutParams
                when (RemoteConfig.home_native_size) {
                    in 350..450 -> {
                        currentLayoutParams.height =
                            activity.resources.getDimensionPixelSize(R.dimen._260sdp)
                    }
                    in 90..279   -> {
                        currentLayoutParams.height =
                            activity.resources.getDimensionPixelSize(R.dimen._120sdp)
                    }
                }
                binding.nativeAd.nativeContainerMain.layoutParams = currentLayoutParams
                if (BillingState.isSetUpComplete || !RemoteConfig.home_native) {
                    binding.nativeAd.nativeContainerMain.visibility = View.GONE
                } else {
                    val cont = context
                    if (cont != null) {
                        if (AdManager.genericAd == null) {
                            AdManager.setAdLoadListener(object : AdLoadListener {
                                override fun onGenericNativeAdLoaded(ad: NativeAd?) {
                                    super.onGenericNativeAdLoaded(ad)
                                    // A loaded ad is shown only while the fragment is visible, and
                                    // only then is the cached ad cleared.
                                    if (isVisible) {
                                        showGenericAd(ad, cont)
                                        AdManager.setGenericAdNull()

                                    }
                                }

                                override fun onGenericAdFailedToLoad(error: String) {
                                    super.onGenericAdFailedToLoad(error)
                                    binding.nativeAd.nativeContainerMain.visibility = View.GONE
                                }


                            })
                            binding.nativeAd.nativeContainerMain.visibility = View.VISIBLE
                            binding.nativeAd.loadingAd.visibility = View.VISIBLE
                            binding.nativeAd.admobNativeContainerMain.removeAllViews()
                            AdManager.loadGenericAd(cont, getString(R.string.native_inner), "")
                        } else {
                            showGenericAd(AdManager.genericAd, cont)
                            AdManager.setGenericAdNull()
                        }
                    }
                }
            } else {
                binding.nativeAd.nativeContainerMain.visibility = View.GONE
            }
        }


    }
    /**
     * Fills both native containers with the given ad using the NATIVE_7B layout.
     */
    private fun showGenericAd(ad: NativeAd?, cont: Context) {

        AdManager.populateUnifiedNativeAdView(
            ad,
            cont,
            binding.nativeAd.nativeContainerMain,
            binding.nativeAd.admobNativeContainerMain,
            NativeAdLayout.NATIVE_7B,
            "homenative"
        )
    }


    /**
     * With previousResultCount 0 and one result, calls 1 and 2 do nothing, and call 3 requests an
     * ad and sets previousResultCount to 1. Further calls do nothing until a new result arrives;
     * then the next multiple of 3 (6, 9, ...) triggers again, provided RemoteConfig.ad_count is
     * true.
     */
    fun showAdIf(){
        adCount++
        if (resultCount > previousResultCount) {
            if (adCount > 0 && adCount % 3 == 0 && RemoteConfig.ad_count) {
                Log.d("Ad is Shown", "Show")
                previousResultCount = resultCount
                showInterstitialAd()
            }
        }
    }


    /**
     * Undoes showTranslateEverythingMode: clears both inputs and the output, hides the translation
     * container and the favourite button, and shows the banner and the normal controls again.
     */
    fun onBack()
    {

        isShowBanner(true)

        isTranslateEveryThingIsOpened = false
        if (!BillingState.isSetUpComplete)
        UiUtils.show(binding.premiumStar)
        binding.edTranslateFromParent.text.clear()
        UiUtils.hideKeyboard(binding.edTranslateFromParent)
        binding.edTranslateFromParent.clearFocus()

        binding.translationContainer.edTranslateFrom.text.clear()
        binding.translationContainer.edTranslateTo.setText("")
        UiUtils.hide(binding.translationContainer.root)

        UiUtils.show(binding.beforeTranslationContainer)
        UiUtils.show(binding.allViews)
        UiUtils.hide(binding.backArrow)
        UiUtils.show(binding.setting)
        UiUtils.show(binding.bookmark)
        UiUtils.hide(binding.historyBtn)
        UiUtils.hide(binding.favoriteBtn)
        UiUtils.show(binding.cameraBtn)

    }
    /**
     * Companion fields live as long as the process, so their values carry across NewHome
     * instances.
     */
    companion object {
        /**
         * Source text of the current translation, also used as the text of stored history rows.
         */
        var translatedData: String? = null
        /**
         * True while translate-everything mode is open; it gates result handling and back
         * behaviour.
         */
        var isTranslateEveryThingIsOpened = false
        /**
         * Bookmark state of the history row at insertedId, reset to false after each insert.
         */
        var isBookmarked: Boolean = false
    }



}
