/*
 * Shows an exit screen whose close button finishes the task's activities and whose title navigates
 * back up. A native ad fills the feature area, taken from the ad kept in the companion by an
 * earlier load. When no ad is kept and RemoteConfig.exit_native is on, NativeAdLoader loads one
 * instead. When BillingState.isSetUpComplete is false and the flag is on, each view creation also
 * starts a fresh load whose result replaces the kept ad for a later creation. shownAd and the
 * companion slot together decide which ad gets destroyed and when.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.home

import adbinding.FragmentFeatureBinding
import app.ads.NativeAdLoader
import base.BaseFragment
import billing.BillingState
import bindings.ExitNativeBinding
import com.airbnb.lottie.LottieAnimationView
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import navigation.NavigationUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class ExitNativeFragment : BaseFragment() {

    private var binding: ExitNativeBinding? = null
    /** The stored ad that this view shows; destroyed with the view once a newer ad replaced it. */
    private var shownAd: NativeAd? = null
    companion object {
        @JvmField
        var nativeAd: NativeAd? = null
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container. The root must be a ConstraintLayout because
        // it is cast when the binding is built.
        val view = inflater.inflate(R.layout.exit_native, container, false)

        // Every child view the layout must contain, looked up in order
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup casts to the expected widget type. An absent id throws a
        // NullPointerException that names the resource, and a child of another type fails the
        // cast.
        val backButton = NavigationUtils.findChildViewById(R.id.closeButton, view) as ImageView? ?: missingView(R.id.closeButton)
        val exitText = NavigationUtils.findChildViewById(R.id.exitText, view) as TextView? ?: missingView(R.id.exitText)
        val featureView = NavigationUtils.findChildViewById(R.id.featureExit, view) ?: missingView(R.id.featureExit)
        val feature = FragmentFeatureBinding.bind(featureView)
        val logo = NavigationUtils.findChildViewById(R.id.logo, view) as LottieAnimationView? ?: missingView(R.id.logo)
        val lottieView = NavigationUtils.findChildViewById(R.id.lottieView, view) as LottieAnimationView? ?: missingView(R.id.lottieView)
        val titleText = NavigationUtils.findChildViewById(R.id.exitTitleText, view) as TextView? ?: missingView(R.id.exitTitleText)

        val nativeBinding = ExitNativeBinding(
            view as ConstraintLayout, backButton, exitText, feature, logo, lottieView, titleText, 1
        )
        binding = nativeBinding
        // Both Lottie views start playing as soon as the view is created.
        lottieView.playAnimation()
        (nativeBinding.logo as LottieAnimationView).playAnimation()

        // Back button click - exit app
        nativeBinding.backButton.setOnClickListener {
            // Properly finish all activities and exit the app
            requireActivity().finishAffinity()
        }

        nativeBinding.titleView.setOnClickListener {
            NavigationUtils.findNavController(this).navigateUp()
        }

        if (!BillingState.isSetUpComplete && RemoteConfig.exit_native) {
            val context = requireContext()
            val adUnitId = getString(R.string.native_ad_unit_id)
            var loadedAd: NativeAd? = null
            // The load completes asynchronously, so the nativeAd check below still sees the ad
            // kept before this load. The newly loaded ad only appears on a later creation of the
            // view.
            AdLoader.Builder(context.applicationContext, adUnitId)
                .forNativeAd { ad ->
                    loadedAd = ad
                    // Destroys the previously kept ad unless it is this same ad or the one this
                    // view displays. The displayed ad is left for onDestroyView to handle.
                    nativeAd?.takeIf { it !== ad && it !== shownAd }?.destroy()
                    nativeAd = ad
                }
                .withAdListener(
                    object : AdListener() {
                        // On failure the companion slot is not touched, so any earlier kept ad
                        // stays available.
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            loadedAd = null
                        }
                    })
                .withNativeAdOptions(
                    NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                        .build()
                )
                .build().apply {
                    loadAd(
                        AdRequest.Builder()
                            .build()
                    )
                }
        }

        val featureBinding = binding!!.feature as FragmentFeatureBinding
        // With no kept ad, NativeAdLoader does its own load into the feature containers if the
        // flag is on. Otherwise the whole container is hidden.
        if (nativeAd == null) {
            if (RemoteConfig.exit_native) {
                NativeAdLoader.applyNativeConfig(
                    NativeAdLoader(requireContext()), "exit_native",
                    featureBinding.nativeContainerMain as ConstraintLayout, featureBinding.admobNativeContainerMain as FrameLayout, 271,
                    getString(R.string.native_ad_unit_id)
                ) { }
            } else {
                (featureBinding.nativeContainerMain as ConstraintLayout).visibility = View.GONE
            }
        } else {
            // Recorded so the load callback will not destroy it and onDestroyView can tell whether
            // it is still the shared ad.
            shownAd = nativeAd
            NativeAdLoader(requireContext()).populateAdView(
                "exit_native",
                nativeAd!!,
                featureBinding.nativeContainerMain as ConstraintLayout, featureBinding.admobNativeContainerMain as FrameLayout, 271,
            )
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The displayed ad is destroyed only if a newer load has replaced it in the companion. If
        // it is still the kept ad, it stays alive for the next creation.
        shownAd?.takeIf { it !== nativeAd }?.destroy()
        shownAd = null
    }

}
