package com.obbetor.alllanguagetranslator.ads

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Callbacks of AdManager's native ad loads; a screen overrides the ones for its slot.
 */
interface AdLoadListener {
    fun onGenericNativeAdLoaded(ad: NativeAd?) {}

    fun onGenericAdFailedToLoad(error: String) {}

    fun onFeatureNativeAdLoaded(ad: NativeAd?) {}

    fun onFeatureNativeAdFailedToLoad(error: String) {}
}
