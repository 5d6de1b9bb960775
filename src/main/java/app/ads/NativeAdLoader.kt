/*
 * Decides whether a native ad slot is shown, picks an ad for it, and fills a width-matched ad
 * layout inside it. applyNativeConfig is the entry point: it hides the slot unless
 * BillingState.isSetUpComplete is false and the network is available, then either waits for layout
 * via an OptionsAdapter listener or calls showNative directly. showNative uses the shared cached
 * ad in loadedAd when there is one, or starts a Google Mobile Ads AdLoader request whose results
 * go to the listener objects. populateAdView inflates a NativeAdView layout chosen by width, binds
 * headline, body, call-to-action and icon, and applies colors keyed by the btn string.
 */
package app.ads

import android.content.Context
import android.content.res.ColorStateList
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import billing.BillingState
import app.registry.ComponentRegistrar2
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.card.MaterialCardView

/**
 * The context inflates the ad layouts and resolves colors; its applicationContext builds the
 * AdLoader in showNative.
 */
class NativeAdLoader(val context: Context) {

    companion object {
        /**
         * A single cached ad shared by every NativeAdLoader instance. showNative reads it and
         * always resets it to null afterwards, so each cached ad fills at most one slot.
         */
        var loadedAd: NativeAd? = null


        /**
         * Gate for one ad slot. clientProcessed is the outer container that is hidden on any
         * rejection, frameLayout receives the inflated ad view, nativeNormal is the ad unit id
         * passed to AdLoader, and function is handed on to the loaders. systemAvailableWidth of -1
         * means the width is not yet known.
         */
        fun applyNativeConfig(
            myClass: NativeAdLoader,
            btn: String,
            clientProcessed: ConstraintLayout,
            frameLayout: FrameLayout,
            systemAvailableWidth: Int,
            nativeNormal: String?,
            function: (String) -> Unit,
        ) {
            Log.i("TAG_NATIVE", "onAdImpression")
            val ad = InterstitialAdHelper.interstitialAd

            Log.i(
                "TAG_NATIVE",
                "loadAdsWithConfiguration: 1 ${
                    InterstitialAdHelper.isNetworkAvailable(
                        myClass.context
                    )
                }"
            )
            // Both conditions must hold before anything is inflated or requested; otherwise the
            // container is set to GONE in the final else branch and no ad is loaded.
            if (!BillingState.isSetUpComplete && InterstitialAdHelper.isNetworkAvailable(myClass.context)) {
                Log.i("TAG_NATIVE", "loadAdsWithConfiguration: 2")
                when (1.0) {
                    0.0 -> {
                        clientProcessed.visibility = View.GONE
                    }
                    // This branch and the 3.0 branch run the same steps with the same arguments.
                    1.0 -> {
                        if (!BillingState.isSetUpComplete) {
                            // With width -1, the decision is deferred: an OptionsAdapter with the
                            // same container, loader, key, frame, ad unit id and function, plus
                            // the value 1, is registered as a global layout listener on
                            // clientProcessed.
                            if (systemAvailableWidth == -1) {
                                clientProcessed.viewTreeObserver.addOnGlobalLayoutListener(
                                    OptionsAdapter(
                                        clientProcessed, myClass, btn, frameLayout,
                                        nativeNormal, 1, function
                                    )
                                )
                            } else {
                                // Any known width below 49 hides the slot. For example, 40 hides
                                // it, while 49 and above go on to showNative even though
                                // populateAdView's smallest bracket starts at 60.
                                if (systemAvailableWidth < 49) {
                                    clientProcessed.visibility = View.GONE
                                } else {
                                    myClass.showNative(
                                        btn,
                                        clientProcessed,
                                        frameLayout,
                                        systemAvailableWidth,
                                        nativeNormal,
                                        function

                                    )
                                }
                            }

                        } else {
                            clientProcessed.visibility = View.GONE
                        }
                    }


                    // Same steps as the 1.0 branch: defer on -1, hide below 49, otherwise show.
                    3.0 -> {
                        if (!BillingState.isSetUpComplete) {
                            if (systemAvailableWidth == -1) {
                                clientProcessed.viewTreeObserver.addOnGlobalLayoutListener(
                                    OptionsAdapter(
                                        clientProcessed,
                                        myClass,
                                        btn,
                                        frameLayout,
                                        nativeNormal,
                                        1,
                                        function
                                    )
                                )
                            } else {
                                if (systemAvailableWidth < 49) {
                                    clientProcessed.visibility = View.GONE
                                } else {
                                    myClass.showNative(
                                        btn,
                                        clientProcessed,
                                        frameLayout,
                                        systemAvailableWidth,
                                        nativeNormal,
                                        function
                                    )
                                }
                            }

                        } else {
                            clientProcessed.visibility = View.GONE
                        }
                    }
                }
            } else {
                clientProcessed.visibility = View.GONE
            }
        }
    }

    /**
     * Renders one ad into adMobNativeContainer. A null ad hides nativeContainer and nothing else
     * happens. Every inflated layout must have a NativeAdView root, or the casts below throw
     * ClassCastException.
     */
    fun populateAdView(
        btn: String,
        ad: NativeAd?,
        nativeContainer: ConstraintLayout,
        adMobNativeContainer: FrameLayout,
        systemAvailableWidth: Int,
    ) {
        if (ad != null) {
            Log.d("native_ad_log", "onAdImpression")
            val engagementDescription = nativeContainer.findViewById<TextView>(R.id.addPlaceHolder)
            val adCard = nativeContainer.findViewById<MaterialCardView>(R.id.adCard)
            // The general border color from RemoteConfig is applied first when the card exists and
            // native_border is on. The btn-specific checks that follow run afterwards, so a
            // matching key overrides it.
            if (adCard != null && RemoteConfig.native_border) {
                adCard.setStrokeColor(RemoteConfig.native_border_color)
            }
            if (btn == "languageAds") {
                adCard.setStrokeColor(RemoteConfig.language_native_border_color)
            }

            if (btn == "phrase_book_native") {
            adCard.setStrokeColor(RemoteConfig.phrase_book_native_border_color)
        }
            if (btn == "phrase_book_detail_native") {
            adCard.setStrokeColor(RemoteConfig.phrase_book_detail_native_border_color)
        }
            if (btn == "conversation_native") {
            adCard.setStrokeColor(RemoteConfig.conversation_native_border_color)
        }
            if (btn == "history_native") {
            adCard.setStrokeColor(RemoteConfig.history_native_border_color)
        }
            if (btn == "setting_native") {
            adCard.setStrokeColor(RemoteConfig.settings_native_border_color)
        }
            if (btn == "language_change_native") {
            adCard.setStrokeColor(RemoteConfig.language_change_native_border_color)
        }
            if (btn == "exit_native") {
            adCard.setStrokeColor(RemoteConfig.exit_native_cta_color)

        }
            // For interestedAds and exit_native, the stroke takes the same RemoteConfig value that
            // is also used as their call-to-action tint.
            if (btn == "interestedAds") {
            adCard.setStrokeColor(RemoteConfig.inter_feature_native_cta_color)

        }
            if (btn == "feature_native") {
            adCard.setStrokeColor(RemoteConfig.feature_screens_native_border_color)

        }
            if (btn == "splash_native") {
            adCard.setStrokeColor(RemoteConfig.splash_native_border_color)

        }
            if (btn == "homenative") {
            adCard.setStrokeColor(RemoteConfig.home_native_border_color)

        }


            // The placeholder text is hidden only when a real ad is available; for a null ad the
            // whole container is hidden instead.
            engagementDescription?.visibility = View.GONE

            val inflater = LayoutInflater.from(context)
            var adApp: NativeAdView? = null


            // The ad layout is chosen by the available width
            if (60 <= systemAvailableWidth && systemAvailableWidth < 90) {
                // Worked brackets: width 75 gives the 250x100 layout, 120 gives 250x200, 200 gives
                // ad_small, 275 gives ad_medium, 300 gives ad_medium_normal, 360 gives
                // ad_medium_250 and 420 gives ad_medium_400. Anything else, such as 50, 451 or
                // 800, falls to ad_medium_normal.
                adApp = inflater.inflate(
                    R.layout.custom_native_ad_250x100, null
                ) as NativeAdView
            } else if (90 <= systemAvailableWidth && systemAvailableWidth < 180) {
                adApp = inflater.inflate(
                    R.layout.custom_native_ad_250x200, null

                ) as NativeAdView
            } else if (180 <= systemAvailableWidth && systemAvailableWidth < 270) {
                adApp = inflater.inflate(R.layout.ad_small, null

                ) as NativeAdView
            } else if (270 <= systemAvailableWidth && systemAvailableWidth < 280) {
                adApp = inflater.inflate(R.layout.ad_medium, null

                ) as NativeAdView
            } else if (280 <= systemAvailableWidth && systemAvailableWidth < 350) {
                adApp = inflater.inflate(R.layout.ad_medium_normal, null

                ) as NativeAdView
            } else if (350 <= systemAvailableWidth && systemAvailableWidth < 400) {
                adApp = inflater.inflate(R.layout.ad_medium_250, null

                ) as NativeAdView
            } else if (400 <= systemAvailableWidth && systemAvailableWidth < 451) {
                adApp = inflater.inflate(R.layout.ad_medium_400, null

                ) as NativeAdView
            } else {

                adApp = inflater.inflate(R.layout.ad_medium_normal, null

                ) as NativeAdView
            }

            adMobNativeContainer.visibility = View.VISIBLE;
            // Clearing first makes repeated calls replace the previous ad view instead of stacking
            // views in the frame.
            adMobNativeContainer.removeAllViews()
            adMobNativeContainer.addView(adApp)

            // Only layouts that contain R.id.ad_media get a MediaView registered; otherwise the
            // mediaView property stays unset.
            if (adApp.findViewById<View?>(R.id.ad_media) != null) {
                val mediaView: MediaView = adApp.findViewById(R.id.ad_media)
                adApp.mediaView = mediaView
            }

            // These four asset views must be registered on the NativeAdView before setNativeAd at
            // the end. findViewById returns null for ids a layout lacks, and the null checks below
            // skip those assets.
            adApp.headlineView = adApp.findViewById(R.id.ad_headline)
            adApp.bodyView = adApp.findViewById(R.id.ad_body)
            adApp.callToActionView = adApp.findViewById(R.id.ad_call_to_action)
            adApp.iconView = adApp.findViewById(R.id.ad_app_icon)

            if (adApp.headlineView != null) {
                (adApp.headlineView as TextView?)!!.text = ad.headline
                // Selecting the headline is what lets a marquee-ellipsized TextView scroll.
                adApp.headlineView?.isSelected = true
                if (btn == "onboardingAd") {
                    val colorStateList = ColorStateList.valueOf(context.getColor(R.color.black))
                    (adApp.headlineView as TextView?)!!.setTextColor(colorStateList)
                }
            }


            if (adApp.bodyView != null) {
                // A missing body removes the view entirely (GONE), while a missing call to action
                // below uses INVISIBLE, so it keeps its space in the layout.
                if (ad.body == null) {
                    adApp.bodyView?.visibility = View.GONE
                } else {
                    adApp.bodyView?.visibility = View.VISIBLE
                    (adApp.bodyView as TextView?)!!.text = ad.body
                    if (btn == "onboardingAd") {
                        val colorStateList = ColorStateList.valueOf(context.getColor(R.color.black))
                        (adApp.bodyView as TextView?)!!.setTextColor(colorStateList)
                    }
                }
            }

            if (adApp.callToActionView != null) {
                if (ad.callToAction == null) {
                    adApp.callToActionView?.visibility = View.INVISIBLE
                } else {
                    adApp.callToActionView?.visibility = View.VISIBLE
                    (adApp.callToActionView as TextView?)!!.text = ad.callToAction

                    // Tints the call-to-action background from the RemoteConfig value matching
                    // btn. Keys with no branch keep the layout's own tint. For splash_native and
                    // feature_native, this step also turns headline and body text white, so that
                    // recoloring happens only when the ad has a call to action.
                    if (btn == "interestedAds") {
                        (adApp.callToActionView as TextView?)!!.backgroundTintList = ColorStateList.valueOf(
                            RemoteConfig.inter_feature_native_cta_color )
                    } else if (btn == "languageAds") {
                        (adApp.callToActionView as TextView?)!!.backgroundTintList = ColorStateList.valueOf(
                            RemoteConfig.language_native_cta_color
                        )
                    } else if (btn == "translate_everything_native") {

                        (adApp.callToActionView as TextView?)!!.backgroundTintList = ColorStateList.valueOf(
                            RemoteConfig.translate_everything_native_cta_color
                        )
                    }else if (btn == "phrase_book_native") {

                        (adApp.callToActionView as TextView?)!!.backgroundTintList = ColorStateList.valueOf(
                            RemoteConfig.phrase_book_native_cta_color
                        )
                    }else if (btn == "phrase_book_detail_native") {

                        (adApp.callToActionView as TextView?)!!.backgroundTintList = ColorStateList.valueOf(
                            RemoteConfig.phrase_book_detail_native_cta_color
                        )
                    } else if (btn == "conversation_native") {

                        (adApp.callToActionView as TextView?)!!.backgroundTintList = ColorStateList.valueOf(
                            RemoteConfig.conversation_native_cta_color
                        )
                    } else if (btn == "history_native") {

                        (adApp.callToActionView as TextView?)!!.backgroundTintList = ColorStateList.valueOf(
                            RemoteConfig.history_native_cta_color
                        )
                    } else if (btn == "setting_native") {

                        (adApp.callToActionView as TextView?)!!.backgroundTintList = ColorStateList.valueOf(
                            RemoteConfig.settings_native_cta_color
                        )
                    } else if (btn == "language_change_native") {

                        (adApp.callToActionView as TextView?)!!.backgroundTintList = ColorStateList.valueOf(
                            RemoteConfig.language_change_native_cta_color
                        )
                    } else if (btn == "exit_native") {

                        (adApp.callToActionView as TextView?)!!.backgroundTintList = ColorStateList.valueOf(
                            RemoteConfig.exit_native_cta_color
                        )
                    } else if (btn == "splash_native") {

                        (adApp.callToActionView as TextView?)!!.backgroundTintList = ColorStateList.valueOf(
                            RemoteConfig.splash_native_cta_color
                        )
                        (adApp.headlineView as TextView?)!!.setTextColor(ContextCompat.getColor(context ,R.color.white))
                        (adApp.bodyView as TextView?)!!.setTextColor(ContextCompat.getColor(context ,R.color.white))

                    } else if (btn == "homenative") {

                        (adApp.callToActionView as TextView?)!!.backgroundTintList = ColorStateList.valueOf(
                            RemoteConfig.home_native_cta_color
                        )
                    }else if (btn == "feature_native") {

                        (adApp.callToActionView as TextView?)!!.backgroundTintList = ColorStateList.valueOf(
                            RemoteConfig.feature_screens_cta_color
                        )

                        (adApp.headlineView as TextView?)!!.setTextColor(ContextCompat.getColor(context ,R.color.white))
                        (adApp.bodyView as TextView?)!!.setTextColor(ContextCompat.getColor(context ,R.color.white))
                    }
                }
            }
            // The icon drawable is set before the view is made visible. A null icon hides the view
            // with GONE.
            if (adApp.iconView != null) {
                if (ad.icon == null) {
                    adApp.iconView?.visibility = View.GONE
                } else {
                    (adApp.iconView as ImageView).setImageDrawable(ad.icon?.drawable)
                    adApp.iconView?.visibility = View.VISIBLE
                }
            }

            // Price and store text is written when present, and both views end up GONE whether or
            // not a value exists.
            if (adApp.priceView != null) {
                if (ad.price == null) {
                    adApp.priceView?.visibility = View.GONE
                } else {
                    adApp.priceView?.visibility = View.GONE
                    (adApp.priceView as TextView?)!!.text = ad.price
                }
            }
            if (adApp.storeView != null) {
                if (ad.store == null) {
                    adApp.storeView?.visibility = View.GONE
                } else {
                    adApp.storeView?.visibility = View.GONE
                    (adApp.storeView as TextView?)!!.text = ad.store
                }
            }

            // The rating and advertiser name are copied when present, and these views are then set
            // to GONE in every case.
            if (adApp.starRatingView != null) {
                if (ad.starRating != null) {
                    (adApp.starRatingView as RatingBar?)!!.rating = ad.starRating?.toFloat()!!
                }
                adApp.starRatingView?.visibility = View.GONE
            }
            if (adApp.advertiserView != null) {
                if (ad.advertiser != null) (adApp.advertiserView as TextView?)!!.text =
                    ad.advertiser
                adApp.advertiserView?.visibility = View.GONE
            }
            // setNativeAd is called last, after every asset view has been registered and filled,
            // so the ad is bound to the final views.
            adApp.setNativeAd(ad)
        } else {
            nativeContainer.visibility = View.GONE
        }
    }


    /**
     * Either renders the cached ad at once or starts an asynchronous load for the ad unit id
     * nativeNormal. In the load case, the result is handled by ComponentRegistrar2 and
     * NativeAdViewListener, not by this method's return.
     */
    fun showNative(
        btn: String,
        clientProcessed: ConstraintLayout,
        frameLayout: FrameLayout,
        systemAvailableWidth: Int,
        nativeNormal: String?,
        function: (String) -> Unit
    ) {
        // Trace: with loadedAd set, the cached ad is shown whatever nativeNormal is. With loadedAd
        // null and nativeNormal null, this branch still runs: the container is made VISIBLE, then
        // populateAdView receives null and hides it again.
        if (loadedAd != null || nativeNormal == null) {
            Log.i("SingleAdsStatus", "not null")

            val ad = loadedAd

            // Both containers are made visible before populating, since applyNativeConfig or an
            // earlier failure may have left them GONE.
            clientProcessed.visibility = View.VISIBLE
            frameLayout.visibility = View.VISIBLE
            populateAdView(btn, ad, clientProcessed, frameLayout, systemAvailableWidth)

            // Cleared after use, so the next slot loads a fresh ad unless the cache is filled
            // again.
            loadedAd = null
        } else {
            Log.d("native_ad_log", "showNative called with: " + nativeNormal)
            Log.i("SingleAdsStatus", "Null")


            // ComponentRegistrar2(29) is registered through forNativeAd as the loaded-ad callback.
            // The listener gets this loader, the containers, btn and the width, plus a lambda that
            // ignores its own argument and calls function with btn.
            val adLoader: AdLoader = AdLoader.Builder(context.applicationContext, nativeNormal)
                .forNativeAd(ComponentRegistrar2(29))
                .withAdListener(
                    NativeAdViewListener(
                        nativeNormal, clientProcessed, { _ -> function(btn) }, frameLayout, this@NativeAdLoader, btn, systemAvailableWidth
                    )
                ).withNativeAdOptions(
                    NativeAdOptions.Builder().setAdChoicesPlacement(
                        NativeAdOptions.ADCHOICES_TOP_RIGHT
                    ).build()
                )
                .build()

            // Each call sends one new AdRequest; nothing here prevents overlapping requests if
            // showNative is called again before the first one finishes.
            adLoader.loadAd(AdRequest.Builder().build())
        }
    }
}
