/*
 * Both native ad slots load through loadNativeAd. On success it stores the ad in that slot's
 * field, then tells the current adLoadListener. On failure it logs the error under the caller's
 * key and passes the message on. Screens read the cached fields or wait for the listener, then
 * hand an ad to populateUnifiedNativeAdView, which builds the ad view in code rather than from a
 * layout.
 */
package com.obbetor.alllanguagetranslator.ads

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Loads and caches the home ("generic") and new-feature native ads, and renders a native ad into
 * a screen's container.
 */
object AdManager {
    /**
     * Each holds the last ad loaded for its slot until the next successful load replaces it or the
     * matching setNull call clears it.
     */
    var genericAd: NativeAd? = null
    var featureNative: NativeAd? = null

    /** The one listener told about loads; a screen sets it before asking for an ad. */
    var adLoadListener: AdLoadListener? = null

    /**
     * Renamed on the JVM because the var adLoadListener already generates a setAdLoadListener
     * setter with the same signature.
     */
    @JvmName("putAdLoadListener")
    fun setAdLoadListener(listener: AdLoadListener) {
        adLoadListener = listener
    }

    fun setGenericAdNull() {
        genericAd = null
    }

    fun setFeatureAdNull() {
        featureNative = null
    }

    fun loadGenericAd(context: Context, unitId: String, key: String) {
        loadNativeAd(context, unitId, key, { ad ->
            genericAd = ad
            // The listener is read when the load finishes, so whichever screen set it last is
            // told, not necessarily the one that asked.
            adLoadListener?.onGenericNativeAdLoaded(ad)
        }) { adLoadListener?.onGenericAdFailedToLoad(it) }
    }

    fun loadFeatureAd(context: Context, unitId: String, key: String) {
        loadNativeAd(context, unitId, key, { ad ->
            featureNative = ad
            adLoadListener?.onFeatureNativeAdLoaded(ad)
        }) { adLoadListener?.onFeatureNativeAdFailedToLoad(it) }
    }

    private fun loadNativeAd(
        context: Context, unitId: String, key: String,
        onLoaded: (NativeAd) -> Unit, onFailed: (String) -> Unit,
    ) {
        AdLoader.Builder(context, unitId)
            .forNativeAd { ad -> onLoaded(ad) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.d("AdManager", "$key: ${error.message}")
                    onFailed(error.message)
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /**
     * Shows [ad] in [adContainer] inside [container]; a null ad hides the container. The loading
     * indicator and anything else in [adContainer] are replaced by the ad view.
     */
    fun populateUnifiedNativeAdView(
        ad: NativeAd?,
        context: Context,
        container: ConstraintLayout,
        adContainer: FrameLayout,
        layout: NativeAdLayout,
        key: String
    ) {
        if (ad == null) {
            container.visibility = View.GONE
            return
        }
        val adView = NativeAdView(context)
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val headline = TextView(context).apply { text = ad.headline }
        content.addView(headline)
        adView.headlineView = headline
        ad.body?.let { body ->
            val bodyView = TextView(context).apply { text = body }
            content.addView(bodyView)
            adView.bodyView = bodyView
        }
        // Only NATIVE_7B gets a MediaView; NATIVE_6C shows headline, body and button alone, and a
        // missing body or call to action adds no view at all.
        if (layout == NativeAdLayout.NATIVE_7B) {
            val mediaView = MediaView(context)
            content.addView(mediaView)
            adView.mediaView = mediaView
        }
        ad.callToAction?.let { cta ->
            val button = Button(context).apply { text = cta }
            content.addView(button)
            adView.callToActionView = button
        }
        adView.addView(content)
        // Called only after every asset view has been attached and registered on adView, so the ad
        // is bound to the complete set.
        adView.setNativeAd(ad)
        adContainer.removeAllViews()
        adContainer.addView(adView)
        adContainer.visibility = View.VISIBLE
        // The outer container is shown again too, since an earlier call with a null ad may have
        // left it GONE.
        container.visibility = View.VISIBLE
        Log.d("AdManager", "$key shown")
    }
}
