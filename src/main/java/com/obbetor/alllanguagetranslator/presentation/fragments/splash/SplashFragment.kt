/*
 * Runs the splash screen: it starts the logo animation and a main-thread timer runnable, asks for
 * ad consent through the User Messaging Platform, then waits briefly for the billing product list
 * before choosing where to navigate. The splash length is set by progressMax, which is 500
 * normally and 125 when offline or when billing setup is complete; it sizes both the progress bar
 * and the product-list timeout. onPause removes the runnable and onResume posts it again, so the
 * timer only advances while the fragment is resumed.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.splash

import ads.AdUnitHandler
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ads2.BillingManager
import base.BaseFragment
import billing.BillingState
import com.obbetor.alllanguagetranslator.MyApp
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.customViews.HorizontalRotationImageView
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import app.tts.addBackPressedCallback
import databinding.FragmentSplashBinding
import prefs.PrefsHolder
import app.tasks.DelayedRunnable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class SplashFragment : BaseFragment() {
    private var binding: FragmentSplashBinding? = null
    /**
     * When binding is null, before onCreateView or after onDestroyView, this inflates it again
     * instead of throwing.
     */
    private val currentBinding get() = binding ?: FragmentSplashBinding.inflate(layoutInflater)

    /**
     * Read from the "app_data" preferences key "launch_count" in onViewCreated, defaulting to 0.
     */
    private var launchCount = 0
    /**
     * Progress bar maximum and timeout base: the product-list wait is progressMax x 10 ms, so 500
     * gives 5000 ms and 125 gives 1250 ms.
     */
    private var progressMax=500

    /**
     * Assigned inside the try block of onViewCreated; if onPause or onResume touch it before then,
     * the access throws and their catch blocks log it.
     */
    lateinit var handler: Handler

    lateinit var runnable: AdUnitHandler

    /**
     * Set only in onPause, so the first onResume does not post the runnable a second time after
     * onViewCreated has already posted it.
     */
    var paused: Boolean = false
    private var adHelper: PrefsHolder? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSplashBinding.inflate(layoutInflater)
        return currentBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, currentBinding inflates a new binding that no view is using rather than
        // returning the old one.
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logEvent("splash_fragment_created")
        logEvent("splash_screen_opened")


    }

    override fun onPause() {
        super.onPause()
        try {
            paused = true
            val currentProgress = currentBinding.progressBar.progress
            // Stops the pending tick while paused; onResume posts the same runnable instance
            // again.
            handler.removeCallbacks(runnable)
        } catch (e: Exception) {
            Log.d("find", e.toString())
        }
    }

    override fun onResume() {

        super.onResume()
        try {

            if (paused) {
                paused = false
                handler.postDelayed(runnable, 1)

            }
        } catch (e: Exception) {

            Log.d("find", e.toString())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        adHelper = PrefsHolder(view.context)
        val sharedPreferences = view.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
        launchCount = sharedPreferences.getInt("launch_count", 0)


        currentBinding.rotationImage.setImageResource(R.drawable.ic_splash_icon)


        val rotate: Animation
        rotate = AnimationUtils.loadAnimation(requireActivity(), R.anim.rotate_banner)

        currentBinding.splashLogo.startAnimation(rotate)

        // post queues the runnable on the main thread's message queue, so it runs after
        // onViewCreated returns.
        currentBinding.rotationImage.post(DelayedRunnable(this,28))

        activity?.addBackPressedCallback(viewLifecycleOwner, findNavController(), R.id.action_splashFragment_to_exitFragment) {}


        // Request Consent
        activity?.let { fragmentActivity ->
            MyApp.sharedInstance?.let { consentManager ->
                // The paywall reads its prices once, when it is built, so the splash moves on once the
                // product list has arrived, or when its progress time (progressMax x 10 ms) is up.
                val scope = viewLifecycleOwner.lifecycleScope
                // Both the success path and the failure path end here; the FormError is ignored.
                // Launching in the view's lifecycleScope cancels the wait and navigation if the
                // view is destroyed first.
                val onConsentGathered: (FormError?) -> Unit = {
                    scope.launch {
                        // progressMax is read when this runs, so a value shortened further down
                        // applies if consent answers after onViewCreated finishes. A timeout
                        // returns null and is ignored, so navigateToNext runs either way.
                        withTimeoutOrNull(progressMax * 10L) { BillingManager.defaultList.first { it.isNotEmpty() } }
                        navigateToNext()
                    }
                }
                // Built with no test device ids or debug geography.
                val debugSettings = ConsentDebugSettings.Builder(fragmentActivity).build()
                val params = ConsentRequestParameters.Builder()
                    .setConsentDebugSettings(debugSettings)
                    .build()
                // The third argument handles a successful info update and the fourth handles a
                // failed one.
                consentManager.consentInformation.requestConsentInfoUpdate(
                    fragmentActivity,
                    params,
                    {
                        // The form appears only when consent is required; the callback is reached
                        // either way, with a null error when nothing failed.
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(fragmentActivity) { formError ->
                            onConsentGathered(formError)
                        }
                    },
                    { requestConsentError -> onConsentGathered(requestConsentError) }
                )
            }
        }


        try {
            handler = Handler(Looper.getMainLooper())

            // Shorter splash when offline or when the user is premium
            context?.let { ctx ->
                val connManager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                if (connManager == null) {
                    // Without a ConnectivityManager the device is treated as offline.
                    progressMax=125
                } else {

                    // With no active network this yields null, which falls through to the short
                    // value.
                    val networkCapabilities: NetworkCapabilities? = connManager.getNetworkCapabilities(connManager.activeNetwork)

                    // Only Wi-Fi, cellular or Ethernet count as online. A network that has only a
                    // VPN or Bluetooth transport sets progressMax to 125.
                    if (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR
                        ) || networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_ETHERNET
                        ))
                    ) {
                    } else {
                        progressMax=125
                    }
                }
            }

            // Runs after the network check, so completed billing setup shortens the splash even
            // when the device is online.
            if (BillingState.isSetUpComplete)
            {
                progressMax=125
            }

            currentBinding.progressBar.max=progressMax
            // Records the start time at the moment the timer begins, immediately before the first
            // post.
            runnable = AdUnitHandler(System.currentTimeMillis(), this)
            handler.postDelayed(runnable, 1)

        } catch (e: Exception) {
            // Failures are only logged; if one happens before runnable is assigned, onPause and
            // onResume later throw inside their own try blocks.
            Log.d("find", e.toString())
        }
    }


    fun navigateToNext() {
        // No code in this file sets this back to false, so once set it stays true for the life of
        // the process.
        isFromSplash = true
        // With billing setup complete the premium screens are skipped; otherwise
        // premium_screen_layout 1 or 2 picks which premium screen opens, and any other value goes
        // home.
        if (!BillingState.isSetUpComplete) {
            when (RemoteConfig.premium_screen_layout) {
                1 -> {
                    findNavController().navigate(R.id.action_splashFragment_to_premiumFragment)
                }
                2 -> {
                    findNavController().navigate(R.id.action_splashFragment_to_premiumPlanFragment)
                }
                else -> {
                    findNavController().navigate(R.id.action_splashFragment_to_homeFragment)
                }
            }

        } else {
            findNavController().navigate(R.id.action_splashFragment_to_homeFragment)
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
        /**
         * Held in the companion object, so one value is shared by every SplashFragment instance.
         */
        var isFromSplash = false
    }


}
