/*
 * Shows a feature screen with an animation, a next button leading to the home destination, and a
 * native ad slot whose presence, height and layout come from RemoteConfig.new_feature_native.
 * onViewCreated starts the animation, posts the landing analytic, wires the button, makes the ad
 * decision, then installs back handling. newFeatureNative applies the config value and hands off
 * to loadAndShowFeatureNative. That method either renders an ad already held in
 * AdManager.featureNative or registers a listener and requests one, calling
 * AdManager.setFeatureAdNull after rendering.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import billing.BillingState
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.ads.AdLoadListener
import com.obbetor.alllanguagetranslator.ads.AdManager
import com.obbetor.alllanguagetranslator.ads.NativeAdLayout
import com.obbetor.alllanguagetranslator.ads.NetworkUtils
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.splash.BaseFragment2
import com.obbetor.alllanguagetranslator.presentation.utils.UiUtils
import com.obbetor.alllanguagetranslator.presentation.utils.UiUtils.setOnOneClickListener
import com.obbetor.alllanguagetranslator.presentation.utils.UiUtils.show
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import com.google.android.gms.ads.nativead.NativeAd
import databinding.NewFeatureBinding

class NewFeatureScreen : BaseFragment2() {

    /**
     * Assigned in onCreateView; because it is lateinit, reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: NewFeatureBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = NewFeatureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lotti.apply {
            setAnimation(R.raw.feature_animation)
            playAnimation()
        }

        // The analytic is posted on every view creation, so returning to this screen by back
        // navigation logs another landing.
        postAnalytic("feature_screen_landed")
        listener()
        newFeatureNative()
        onBack()

    }


    private fun onBack() {
        activity?.let {
            // Back handling is tied to viewLifecycleOwner and this screen's own destination id,
            // with an empty callback.
            UiUtils.onBackClicked(
                it,
                viewLifecycleOwner,
                findNavController(),
                R.id.newFeatureScreen
            ) {
            }
        }
    }


    fun listener() {

        // Navigation runs before the analytic post, so the click event is still posted after
        // leaving the screen.
        binding.nextBtn.setOnOneClickListener {
            findNavController().navigate(R.id.newHome)
            postAnalytic("feature_screen_next_btn_clicked")
        }

    }



    fun loadAndShowFeatureNative(featureAdStyle: NativeAdLayout) {


        // The container is made visible first so the subscription check below can hide it again.
        binding.featureNative.nativeContainerMain.show()
        // No native ad is shown when this flag is set
        if (BillingState.isSetUpComplete) {
            binding.featureNative.nativeContainerMain.visibility = View.GONE
            return
        }
        context?.let {
            val residentAd = AdManager.featureNative
            if (residentAd == null) {
                // This replaces the single listener held in AdManager, so only the most recently
                // registered screen receives load callbacks.
                AdManager.adLoadListener = object :
                    AdLoadListener {
                    override fun onFeatureNativeAdLoaded(residentAd: NativeAd?) {
                        super.onFeatureNativeAdLoaded(residentAd)
                        // If the fragment is not visible when the ad arrives, nothing is rendered
                        // and setFeatureAdNull is not called.
                        if (isVisible) {
                            postAnalytic("feature_screen_native_ad_display")
                            AdManager.populateUnifiedNativeAdView(
                                residentAd, it,
                                binding.featureNative.nativeContainerMain,
                                binding.featureNative.admobNativeContainerMain,
                                featureAdStyle,
                                "feature_native"
                            )
                            AdManager.setFeatureAdNull()

                        }
                    }


                    override fun onFeatureNativeAdFailedToLoad(error: String) {
                        super.onFeatureNativeAdFailedToLoad(error)
                        // On a failed load the whole slot collapses, including the loading
                        // indicator inside it.
                        binding.featureNative.nativeContainerMain.visibility = View.GONE
                    }
                }
                // Before the request, the slot and loading indicator are shown and any previously
                // rendered ad view is removed, so the callback fills an empty container.
                binding.featureNative.nativeContainerMain.visibility = View.VISIBLE
                binding.featureNative.loadingAd.visibility = View.VISIBLE
                binding.featureNative.admobNativeContainerMain.removeAllViews()
                val featurenative = getString(R.string.new_feature_native_ad)
                // The request carries the same "feature_native" tag that
                // populateUnifiedNativeAdView receives.
                AdManager.loadFeatureAd(it, featurenative, "feature_native")
            } else {
                // An ad loaded earlier is shown at once without a new request.
                postAnalytic("feature_screen_native_ad_display")
                AdManager.populateUnifiedNativeAdView(
                    residentAd, it,
                    binding.featureNative.nativeContainerMain,
                    binding.featureNative.admobNativeContainerMain,
                    featureAdStyle,
                    "feature_native"
                )
                AdManager.setFeatureAdNull()
            }
        }
    }

    fun newFeatureNative(){
        val activity = activity
        // When the host is not MainActivity, or the fragment is detached and activity is null, the
        // slot is left in its layout default state.
        if (activity is MainActivity) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                val featureAdStyle = NativeAdLayout.NATIVE_7B
                // The height is set on the existing LayoutParams object; these params are not
                // reassigned to the view.
                val params =
                    binding.featureNative.nativeContainerMain.layoutParams

                // Only 0, 1 and 2 are handled; any other value matches no branch and leaves the
                // slot as laid out.
                when ( RemoteConfig .new_feature_native) {
                    // With value 1, a 255sdp-tall slot uses the NATIVE_7B layout.
                    1 -> {
                                params.height =
                                    (requireActivity() as MainActivity).resources.getDimensionPixelSize(
                                        R.dimen._255sdp
                                    )

                                loadAndShowFeatureNative(
                                    featureAdStyle
                                )
                            }

                    // With value 2, a 60sdp-tall slot uses NATIVE_6C instead of featureAdStyle.
                    2 -> {
                                params.height =
                                    (requireActivity() as MainActivity).resources.getDimensionPixelSize(
                                        R.dimen._60sdp
                                    )

                                loadAndShowFeatureNative(
                                    NativeAdLayout.NATIVE_6C
                                )
                            }
                    0 -> {
                        binding.featureNative.nativeContainerMain.visibility = View.GONE
                    }
                }
            } else {
                // With no network, the slot is hidden and no request is made.
                binding.featureNative.nativeContainerMain.visibility = View.GONE
            }
        }
    }
}
