/*
 * Hosts the navigation graph and the shared screen services: an adaptive bottom banner, Firebase
 * event logging, in-app update checks and a text-to-speech engine. onCreate inflates the layout,
 * hooks AdVisibilityListener to navigation changes, saves version info in the "app_data"
 * preferences, hides the banner container and records device memory in totalRAM. Whether the
 * banner shows depends on BillingState.isSetUpComplete: loadBanner creates at most one AdView,
 * while hideBanner and setHasPremium toggle the container. Each resume asks Play for an update and
 * keeps a single install listener, which onDestroy unregisters while also shutting down the speech
 * engine.
 */
package com.obbetor.alllanguagetranslator.presentation.activities

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import android.app.ActivityManager
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.Toast
import ads.AdVisibilityListener
import ads.BannerAdListener
import billing.BillingState
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import databinding.MainBinding
import app.ads.InterstitialAdHelper
import app.dispatch2.SwitchAction
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.PremiumFragment
import prefs.PrefsHolder
import history.PremiumListener
import app.tts.applyWindowStyle
import java.util.Locale

/**
 * Implements PremiumListener so setHasPremium can be called through that interface.
 */
class MainActivity : AppCompatActivity(), PremiumListener {

    /**
     * Set in onCreate before setContentView; hideBanner, loadBanner and setHasPremium all use it,
     * so they must not run before onCreate.
     */
    lateinit var binding: MainBinding

    /* Tts Engine Implementation*/
    private val textToSpeech: TextToSpeech by lazy { TextToSpeech(this) { status -> } }

    /*Preference Manager */
    private val prefsManager by lazy { PrefsHolder(this) }

    /*Navigation Activeties*/
    private val destinationChangedListener = AdVisibilityListener(this)
    /**
     * Null until loadBanner builds a banner and never cleared here, so each activity instance gets
     * at most one AdView.
     */
    var adView: AdView? = null
    private var updateManager: AppUpdateManager? = null
    /**
     * Kept together with updateManager so the listener can be unregistered from the same manager
     * on the next resume or in onDestroy.
     */
    private var installListener: InstallStateUpdatedListener? = null

    // firebase analytics
    var firebaseAnalytics: FirebaseAnalytics? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        // Read the saved theme
        prefsManager.context.getSharedPreferences("app_data", MODE_PRIVATE).getInt("theme", -1)
        setContentView(binding.root)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        // From here on every destination change goes to AdVisibilityListener, which was built with
        // this activity.
        navController.addOnDestinationChangedListener(destinationChangedListener)


        val versionCode: Int = 16
        val version: String = "1.0.16"

        Log.d("TAG11", "saveVersion: $version")
        Log.d("TAG11", "code: $versionCode")

        // Stores the version name and code in the "app_data" preferences under "version_name" and
        // "version_code".
        val nameEditor = prefsManager.context.getSharedPreferences("app_data", MODE_PRIVATE).edit()
        nameEditor.putString("version_name", version).apply()
        nameEditor.apply()
        val codeEditor = prefsManager.context.getSharedPreferences("app_data", MODE_PRIVATE).edit()
        codeEditor.putInt("version_code", versionCode).apply()
        codeEditor.apply()

        applyWindowStyle()
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // The container starts hidden, and loadBanner itself never makes it visible;
        // hideBanner(true) does, when billing allows.
        binding.adViewContainer.visibility = View.GONE

        val memoryInfo = ActivityManager.MemoryInfo()
        (getSystemService(ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
        // totalMem is in bytes, so dividing by 1,048,576 gives MB: 4,294,967,296 bytes becomes
        // 4096, and integer division drops any remainder.
        totalRAM = memoryInfo.totalMem / (1024 * 1024)
    }

    /** android:onClick of the word beside a close icon: a tap on it taps the icon, while the icon is shown. */
    fun onCloseLabelClick(label: View) {
        // Expects the label's parent to hold a view with id closeButton; isShown is true only if
        // that view and all its ancestors are visible.
        val close = (label.parent as View).findViewById<View>(R.id.closeButton)
        if (close.isShown) close.performClick()
    }

    /** The user has paid: the banner goes away. */
    override fun setHasPremium() {
        binding.adViewContainer.visibility = View.GONE
    }

    fun hideBanner(shouldShow: Boolean) {
        // Visible only when shouldShow is true and BillingState.isSetUpComplete is false, so
        // hideBanner(true) still hides the banner once that flag is set.
        binding.adViewContainer.visibility = if (shouldShow && !BillingState.isSetUpComplete) View.VISIBLE else View.GONE
    }

    fun loadBanner() {
        // Load only when no banner exists yet
        if (adView == null) {
            // Once a banner exists, later calls skip everything even if billing state changed; an
            // IllegalStateException from this block is caught and ignored.
            try {
                // Skip the banner when the billing flag is set
                if (!BillingState.isSetUpComplete) {

                        // With no network the container is hidden and adView stays null, so a
                        // later call can try again.
                        if (InterstitialAdHelper.isNetworkAvailable(this)) {
                            // The view joins the container before its unit id and size are set;
                            // loading starts only after setAdSize below.
                            adView = AdView(this).apply {
                                binding.adViewContainer.addView(this)
                                adUnitId = getString(R.string.banner)
                            }

                            // Width in dp is pixels divided by density: 1080 px at density 2.75
                            // gives 392 dp after truncation, which feeds the anchored adaptive
                            // size.
                            val display = windowManager.defaultDisplay
                            val outMetrics = DisplayMetrics()
                            display.getMetrics(outMetrics)
                            // Create an AdSize object for the banner ad
                            val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                                this, (outMetrics.widthPixels / outMetrics.density).toInt()
                            )
                            // Create a new ad request
                            Log.d("collapsible_banner", "loadBanner: ${RemoteConfig.collapsible_banner}")

                            // When RemoteConfig.collapsible_banner is on, AdMob adapter extras ask
                            // for a banner that collapses at the bottom; otherwise a plain request
                            // is sent.
                            val adRequest =
                                if (RemoteConfig.collapsible_banner) {
                                    val extras = Bundle()
                                    extras.putString("collapsible", "bottom")
                                    AdRequest.Builder()
                                        .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                                        .build()
                                }
                                else {
                                    AdRequest.Builder().build()
                                }

                            adView?.setAdSize(adSize)
                            // Start loading the ad
                            adView?.loadAd(adRequest)
                            // Set the ad listener
                            adView?.adListener = BannerAdListener(this, 0)
                            // Returns once loading starts, so the log line below runs only when
                            // the banner was skipped.
                            return
                        } else {
                            binding.adViewContainer.visibility = View.GONE
                        }

                } else {
                    binding.adViewContainer.visibility = View.GONE
                }
                Log.d("banner is hide", "loadBanner: 1122 ")
            } catch (e: IllegalStateException) {
            }
        }
    }

    /**
     * Lowercases the name with the default locale, turns spaces into underscores, then trims it:
     * "Open Menu" becomes "open_menu". That string is both the event name and the bundle's only
     * key and value.
     */
    fun logEvent(event: String) {
        val bundle = Bundle()
        var string = event.lowercase(Locale.getDefault())
        string = string.replace(' ', '_')
        string = string.trim()
        bundle.putString(string, string)
        // Fetches the Firebase instance here if onCreate has not set it yet; both branches then
        // log the same event.
        if (firebaseAnalytics == null) {
            // Obtain the FirebaseAnalytics instance.
            firebaseAnalytics = FirebaseAnalytics.getInstance(this)

            firebaseAnalytics?.logEvent(string, bundle)
        } else {
            firebaseAnalytics?.logEvent(string, bundle)
        }
    }






    /*Lifecycles*/
    override fun onPause() {
        super.onPause()
        Log.d("onPause", "onPause: ")
    }

    override fun onResume() {
        super.onResume()
        // Both thrown exceptions and task failures are ignored, so a failed check leaves the
        // screen unchanged.
        try {
            // A new manager is created on every resume; the success listener runs later, when Play
            // answers.
            val appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
            appUpdateManager.appUpdateInfo.addOnSuccessListener { result ->
                if (result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    Toast.makeText(this, "Update Already Available", Toast.LENGTH_SHORT).show()
                    // Removes the listener from the previous resume, so at most one stays
                    // registered.
                    installListener?.let { updateManager?.unregisterListener(it) }
                    val listener = object : InstallStateUpdatedListener {
                        override fun onStateUpdate(state: InstallState) {
                            // Download progress is ignored; once the update is downloaded,
                            // completeUpdate is called to install it.
                            if (state.installStatus() == InstallStatus.DOWNLOADING) {
                                return
                            }
                            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                                Toast.makeText(
                                    this@MainActivity,
                                    "This app has been update", Toast.LENGTH_SHORT
                                ).show()
                                appUpdateManager.completeUpdate()
                            }
                        }
                    }
                    installListener = listener
                    updateManager = appUpdateManager
                    appUpdateManager.registerListener(listener)
                    // The immediate flow starts only when an update is already in progress, and it
                    // resumes that update with request code 16200.
                    if ((result.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)) {
                        appUpdateManager.startUpdateFlowForResult(
                            result, AppUpdateType.IMMEDIATE, this@MainActivity, 16200
                        )
                    }
                }
            }.addOnFailureListener { }
        } catch (e: Exception) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val sharedPreferences = getSharedPreferences("app_data", MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        // Overwrites "download_started_items" with an empty string whenever this activity is
        // destroyed.
        editor.putString("download_started_items", "").apply()
        editor.apply()
        // textToSpeech is lazy and its init status is ignored; if nothing used it, this line first
        // creates the engine and then shuts it down.
        textToSpeech.shutdown()
        // Unregisters the last install listener from the manager it was registered on.
        installListener?.let { updateManager?.unregisterListener(it) }
    }

    companion object {
        const val DEFAULT_CODE = 0

        /** Total device memory in MB, read when the activity is created. */
        var totalRAM = 0L
    }

    /**
     * The premium screen's continue button: buys the plan picked there (SwitchAction kind 9:
     * yearly, else the weekly trial when one is offered, else weekly) and watches the result.
     */
    fun doInitialSetup() {
        // Looks up the nav host's current primary fragment; if it is not a PremiumFragment,
        // nothing happens.
        val premium = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            ?.childFragmentManager?.primaryNavigationFragment as? PremiumFragment ?: return
        // The trial price is read from BillingState at the moment of the tap.
        SwitchAction(9, premium, BillingState.weeklyTrialPrice).invoke()
    }
}
