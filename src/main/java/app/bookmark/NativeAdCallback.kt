package app.bookmark

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Accepts the loaded ad and does nothing with it. It serves as a shared no-op callback.
 */
object NativeAdCallback : Function1<NativeAd, Unit> {
    override fun invoke(ad: NativeAd) {

    }
}
