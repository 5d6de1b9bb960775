/*
 * Shows or hides one native ad slot depending on the load result. On failure it hides adLayout and
 * reports null. On success it reads the ad from the shared NativeAdLoader.loadedAd, makes the
 * layout and container visible, and has adHelper fill them using layoutKey and adStyle. It then
 * reports the ad and clears the shared field.
 */
package app.ads

import android.util.Log
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

class NativeAdViewListener(
    private val adTag: String,
    private val adLayout: ConstraintLayout,
    private val callback: (NativeAd?) -> Unit,
    private val adContainer: FrameLayout,
    private val adHelper: NativeAdLoader,
    private val layoutKey: String,
    private val adStyle: Int
) : AdListener() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.d("native_ad_log", "onAdFailedToLoad called with: $adTag")

        super.onAdFailedToLoad(adError)
        Log.i("SingleAdsStatus", "Failed; code: ${adError.code}, message: ${adError.message}")

        // Only adLayout is hidden here; adContainer keeps whatever visibility it had.
        adLayout.setVisibility(View.GONE)
        callback.invoke(null)
    }

    override fun onAdLoaded() {
        Log.d("native_ad_log", "onAdLoaded called with: $adTag")

        super.onAdLoaded()

        Log.i("SingleAdsStatus", "Loaded")
        Log.i("SingleAdsStatus", "Screen Visible")
        // Read from a shared static field, which the loader must have set before this callback
        // runs.
        val loadedAd = NativeAdLoader.loadedAd
        adLayout.setVisibility(View.VISIBLE)
        adContainer.setVisibility(View.VISIBLE)
        adHelper.populateAdView(layoutKey, loadedAd, adLayout, adContainer, adStyle)
        callback.invoke(loadedAd)
        // Cleared after the callback, so a later load that leaves the field unset delivers null.
        NativeAdLoader.loadedAd = null
    }
}
