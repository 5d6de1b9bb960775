/*
 * Runs the home dashboard. onCreateView checks that the layout has its required children and
 * builds HomeBinding. onViewCreated wires every feature tile, the settings button, bookmark and
 * history to loadOrShowInterstitialAd, each with a screen key and a navigation action behind a 600
 * ms debounce. RemoteConfig sets the home native ad's container height and whether it loads, and
 * back presses go to HomeClickAction while the view exists. onResume asks for notification
 * permission on Android 13 and later. Companion helpers route the camera entry through a one-time
 * tutorial and show a dialog leading to the app's system settings page.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.home

import adbinding.FragmentFeatureBinding
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.ads.InterstitialAdHelper
import app.ads.NativeAdLoader
import app.translate.ui.HomeClickAction
import app.translate.ui.HomePermissionCallback
import app.tts.DebouncedClickListener
import androidx.activity.addCallback
import app.tts.languageFlags
import ads.ServiceLocator
import base.BaseFragment
import billing.BillingState
import com.airbnb.lottie.LottieAnimationView
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import dialogs.PermissionDialogBuilder
import homebinding.HomeBinding
import navigation.NavigationUtils
import prefs.PrefsHolder
import viewmodel.PremiumViewModel

class HomeFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. The `!!` uses in onViewCreated rely on
     * being called between those two.
     */
    private var binding: HomeBinding? = null

    /**
     * Created once, on first access, and guarded by a lock. The ServiceLocator result is cast to
     * PrefsHolder, so any other type throws ClassCastException at that first access.
     */
    private val prefsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ServiceLocator(this, 1).invoke() as PrefsHolder }
    val prefs by prefsLazy

    private val viewModel: PremiumViewModel by activityViewModels()

    /**
     * Starts at DEFAULT_VALUE (0) and is raised by one each time showInterstitialAd's onComplete
     * callback runs.
     */
    private var counter = DEFAULT_VALUE

    /** Camera permission denials with a rationale shown (HomePermissionCallback). */
    var permissionDeniedCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Helpers take the fragment as an explicit parameter instead of using an instance receiver.
     */
    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * The flag defaults to true when the key is absent, so the first camera open goes to the
         * welcome screen. Later opens go straight to the camera screen.
         */
        fun handleTutorial(view: HomeFragment) {
            // Only prefs.context is used here. The flag lives in the "app_data" file, separate
            // from whatever PrefsHolder stores.
            val prefs = view.prefs
            val tutorialPrefs =
                prefs.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)

            // A missing key reads as true, so the first call after the data is cleared goes to the
            // welcome screen.
            val showTutorial = tutorialPrefs.getBoolean("show_tutorial", true)


            // The flag is written as false right after navigating. The second call sees false and
            // opens textDetectionFragment directly. apply() writes in the background, so the value
            // is visible in memory at once even before it reaches disk.
            if (showTutorial) {
                NavigationUtils.findNavController(view).navigate(R.id.actionDashboard_to_welcomeFragment, null)
                // Write the 'show_tutorial' key as 'false' to SharedPreferences
                val editor = view.prefs.context.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit()
                editor.putBoolean("show_tutorial", false).apply()
                editor.apply()
            } else {
                NavigationUtils.findNavController(view).navigate(R.id.textDetectionFragment, null)
            }
        }

        /**
         * Builds a cancelable dialog. The positive button opens the system app-details settings
         * for this package through a "package:" URI, and the negative button only dismisses.
         */
        fun showDialog(
            view: HomeFragment,
            context: Context,
            title: String,
            message: String,
            positive: String,
            negative: String
        ) {
            val alertDialog: AlertDialog = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(
                    positive
                ) { _, _ ->
                    view.startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.packageName, null)
                        )
                    )
                }
                .setNegativeButton(
                    negative
                ) { dialog, _ -> dialog.dismiss() }
                .create()

            alertDialog.show()
        }
    }

    /**
     * Launchers are registered as properties because registration must happen before the fragment
     * reaches STARTED. The permission results go to HomePermissionCallback; the picker's is ignored.
     */
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { HomePermissionCallback(this, 0).onActivityResult(it) }

    /**
     * Receives the granted or denied map for each permission requested together and passes it to
     * HomePermissionCallback.
     */
    val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { HomePermissionCallback(this, 2).onActivityResult(it) }

    private val pickerLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { }

    /**
     * Does nothing unless the host activity is a MainActivity. The ad is capped and shown through
     * InterstitialAdHelper with the inter_screens_ids unit.
     */
    fun showInterstitialAd() {
        val activity = activity
        if (activity is MainActivity) {
            val ad = InterstitialAdHelper.interstitialAd

            val adId = activity.getString(R.string.inter_screens_ids)
            // The dismiss callback does nothing. Only onComplete has an effect, and that is
            // raising counter.
            InterstitialAdHelper.showInterstitialWithCallbacks(
                activity = activity,
                adId = adId,
                isCapped = true,
                dismissCallBack = { /* continue after ad */ },
                onComplete = { counter += 1 /* e.g., continue after failure */ }
            )

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching. The root must be a ConstraintLayout because it is cast when
        // HomeBinding is built.
        val view = inflater.inflate(R.layout.home, container, false)

        // Every child view the layout must contain, looked up in order
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnSetting = NavigationUtils.findChildViewById(R.id.btnSetting, view) as ImageView? ?: missingView(R.id.btnSetting)
        // Lookups whose result is discarded still check presence and type, so a layout without
        // these views fails here instead of later.
        NavigationUtils.findChildViewById(R.id.homeImage1, view) as ImageView? ?: missingView(R.id.homeImage1)
        NavigationUtils.findChildViewById(R.id.homeImage2, view) as ImageView? ?: missingView(R.id.homeImage2)
        NavigationUtils.findChildViewById(R.id.homeImage3, view) as ImageView? ?: missingView(R.id.homeImage3)
        NavigationUtils.findChildViewById(R.id.gridLayout, view) as GridLayout? ?: missingView(R.id.gridLayout)
        val featureView = NavigationUtils.findChildViewById(R.id.feature, view) ?: missingView(R.id.feature)
        // The included feature layout is bound separately so the native ad containers can be
        // reached through binding.feature.
        val feature = FragmentFeatureBinding.bind(featureView)
        NavigationUtils.findChildViewById(R.id.featureIcon3, view) as ImageView? ?: missingView(R.id.featureIcon3)
        NavigationUtils.findChildViewById(R.id.featureIcon1, view) as ImageView? ?: missingView(R.id.featureIcon1)
        NavigationUtils.findChildViewById(R.id.featureIcon2, view) as ImageView? ?: missingView(R.id.featureIcon2)
        NavigationUtils.findChildViewById(R.id.featureIcon4, view) as ImageView? ?: missingView(R.id.featureIcon4)
        NavigationUtils.findChildViewById(R.id.featureIcon5, view) as ImageView? ?: missingView(R.id.featureIcon5)
        NavigationUtils.findChildViewById(R.id.homeFeatures, view) as LinearLayout? ?: missingView(R.id.homeFeatures)
        val animationView = NavigationUtils.findChildViewById(R.id.animationView, view) as LottieAnimationView? ?: missingView(R.id.animationView)
        val newCameraView = NavigationUtils.findChildViewById(R.id.newCameraView, view) as ConstraintLayout? ?: missingView(R.id.newCameraView)
        val premiumBtn = NavigationUtils.findChildViewById(R.id.premiumBtn, view) as ImageView? ?: missingView(R.id.premiumBtn)
        NavigationUtils.findChildViewById(R.id.homeTitle1, view) as TextView? ?: missingView(R.id.homeTitle1)
        NavigationUtils.findChildViewById(R.id.homeTitle2, view) as TextView? ?: missingView(R.id.homeTitle2)
        NavigationUtils.findChildViewById(R.id.homeTitle3, view) as TextView? ?: missingView(R.id.homeTitle3)
        NavigationUtils.findChildViewById(R.id.homeSubtitle1, view) as TextView? ?: missingView(R.id.homeSubtitle1)
        NavigationUtils.findChildViewById(R.id.homeSubtitle2, view) as TextView? ?: missingView(R.id.homeSubtitle2)
        NavigationUtils.findChildViewById(R.id.homeSubtitle3, view) as TextView? ?: missingView(R.id.homeSubtitle3)
        NavigationUtils.findChildViewById(R.id.homeSubtitle4, view) as TextView? ?: missingView(R.id.homeSubtitle4)
        val viewBookmark = NavigationUtils.findChildViewById(R.id.viewBookmark, view) as LinearLayout? ?: missingView(R.id.viewBookmark)
        val viewConversation = NavigationUtils.findChildViewById(R.id.viewConversation, view) as ConstraintLayout? ?: missingView(R.id.viewConversation)
        val viewEverything = NavigationUtils.findChildViewById(R.id.viewEverything, view) ?: missingView(R.id.viewEverything)
        val viewHistory = NavigationUtils.findChildViewById(R.id.viewHistory, view) as LinearLayout? ?: missingView(R.id.viewHistory)
        val viewNewConversation = NavigationUtils.findChildViewById(R.id.viewNewConversation, view) as ConstraintLayout? ?: missingView(R.id.viewNewConversation)
        val viewPhraseBook = NavigationUtils.findChildViewById(R.id.viewPhraseBook, view) as LinearLayout? ?: missingView(R.id.viewPhraseBook)
        NavigationUtils.findChildViewById(R.id.homeLabel1, view) as TextView? ?: missingView(R.id.homeLabel1)
        NavigationUtils.findChildViewById(R.id.homeLabel2, view) as TextView? ?: missingView(R.id.homeLabel2)

        // HomeBinding keeps only the views that are later clicked, animated or resized. The other
        // lookups serve purely as checks.
        val homeBinding = HomeBinding(
            view as ConstraintLayout, btnSetting, feature, animationView, newCameraView, premiumBtn,
            viewBookmark, viewConversation, viewEverything, viewHistory, viewNewConversation, viewPhraseBook
        )
        binding = homeBinding
        // Runs on every view creation, so returning to home after its view was destroyed logs
        // again.
        logEvent("main_screen_display")

        homeBinding.apply {
            // The raw animation is set in code before playing, so it replaces any animation the
            // layout declares.
            lottieView.setAnimation(R.raw.cli_feathure)
            lottieView.playAnimation()
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // While an interstitial is on screen, the notification check is skipped on this resume.
        if (!InterstitialAdHelper.isShowing) {
            // Only request POST_NOTIFICATIONS permission on Android 13+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Runs on every resume while the permission is missing, so the user is asked again
                // on later visits.
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        android.Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    val activity = requireActivity()
                    // When a rationale is due, only the explanation dialog is shown. Its positive
                    // button has an empty handler, and the launcher is not called on this path.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.POST_NOTIFICATIONS)) {
                        // Show explanation before requesting again
                        PermissionDialogBuilder(requireContext())
                            .setTitle("Notification Permission Needed")
                            .withMessage()
                            .withPositiveButton { _, _ -> }
                            .withNegativeButton()
                            .create()
                            .show()
                    } else {
                        // Ask for permission
                        notificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.apply {
            // The premium entry is shown only while BillingState.isSetUpComplete is false.
            premiumBtn.visibility = if (!BillingState.isSetUpComplete) View.VISIBLE else View.GONE
            premiumBtn.setOnClickListener { NavigationUtils.findNavController(this@HomeFragment).navigate(R.id.to_premiumFragment, null) }
            val map = languageFlags

            // Each destination passes its own InterstitialAdHelper screen key plus the navigation
            // to run. The 600 ms debounce stops double taps from starting two flows.
            viewEverything.setOnClickListener(DebouncedClickListener(600L) {
                loadOrShowInterstitialAd(InterstitialAdHelper.translate_inter_screen) { NavigationUtils.findNavController(this@HomeFragment).navigate(R.id.actionDashboard_to_translateFragment, null) }
            })
            viewConversation.setOnClickListener(DebouncedClickListener(600L) {
                loadOrShowInterstitialAd(InterstitialAdHelper.conversation_inter_screen) { NavigationUtils.findNavController(this@HomeFragment).navigate(R.id.actionDashboard_to_conversationOneUiFragment, null) }
            })
            // Shares the conversation key and destination with viewConversation, so both entries
            // act the same.
            viewNewConversation.setOnClickListener(DebouncedClickListener(600L) {
                loadOrShowInterstitialAd(InterstitialAdHelper.conversation_inter_screen) { NavigationUtils.findNavController(this@HomeFragment).navigate(R.id.actionDashboard_to_conversationOneUiFragment, null) }
            })
            newCameraView.setOnClickListener(DebouncedClickListener(600L) {
                // The camera entry does not navigate directly. handleTutorial chooses between the
                // welcome screen and text detection.
                loadOrShowInterstitialAd(InterstitialAdHelper.camera_inter_screen) { handleTutorial(this@HomeFragment) }
            })
            viewPhraseBook.setOnClickListener(DebouncedClickListener(600L) {
                loadOrShowInterstitialAd(InterstitialAdHelper.phraseBook_inter_screen) { NavigationUtils.findNavController(this@HomeFragment).navigate(R.id.actionDashboard_to_phrasebookFragment, null) }
            })

            btnSetting.setOnClickListener(DebouncedClickListener(600L) {
                loadOrShowInterstitialAd(InterstitialAdHelper.setting_inter_screen) { NavigationUtils.findNavController(this@HomeFragment).navigate(R.id.actionDashboard_to_settings, null) }
            })
            viewBookmark.setOnClickListener(DebouncedClickListener(600L) {
                loadOrShowInterstitialAd(InterstitialAdHelper.bookmark_inter_screen) { NavigationUtils.findNavController(this@HomeFragment).navigate(R.id.actionDashboard_to_bookmarkFragment, null) }
            })
            viewHistory.setOnClickListener(DebouncedClickListener(600L) {
                loadOrShowInterstitialAd(InterstitialAdHelper.history_inter_screen) { NavigationUtils.findNavController(this@HomeFragment).navigate(R.id.actionDashboard_to_historyFragment, null) }
            })


        }


        // Ranges are inclusive. A size of 400 gives _240sdp, and the 271 that ExitNativeFragment
        // passes would give _30sdp. Sizes outside both ranges, for example 300, leave the height
        // set by the layout.
        when (RemoteConfig.home_native_size) {
            in 350..450 -> {
                val params = (binding!!.feature.nativeContainerMain as ConstraintLayout).layoutParams
                params.height = requireContext().resources.getDimensionPixelSize(R.dimen._240sdp)
                (binding!!.feature.nativeContainerMain as ConstraintLayout).layoutParams = params
            }

            in 90..279 -> {
                val params = (binding!!.feature.nativeContainerMain as ConstraintLayout).layoutParams
                params.height = requireContext().resources.getDimensionPixelSize(R.dimen._30sdp)
                (binding!!.feature.nativeContainerMain as ConstraintLayout).layoutParams = params

            }
        }
        // The same RemoteConfig.home_native_size that picked the height is passed to
        // NativeAdLoader along with the home_native unit. With the flag off, the container is
        // hidden whatever its size.
        if (RemoteConfig.home_native) {
            val feature = binding!!.feature
            NativeAdLoader.applyNativeConfig(
                NativeAdLoader(requireContext()), "homenative",
                feature.nativeContainerMain as ConstraintLayout, feature.admobNativeContainerMain as FrameLayout, RemoteConfig.home_native_size,
                getString(R.string.home_native)
            ) { }
        } else {
            (binding!!.feature.nativeContainerMain as ConstraintLayout).visibility = View.GONE
        }

        // Bound to the view lifecycle, so the callback is removed when the view is destroyed.
        // Back on home goes to the exit step (HomeClickAction kind 0).
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            // Kind 0 is passed as is; HomeClickAction decides what happens on back.
            HomeClickAction(this@HomeFragment, 0).invoke()
        }

    }


}
