package app.phrase

import com.google.android.gms.ads.nativead.NativeAd

class NativeAdCallback(val kind: Int) : (NativeAd) -> Unit {

    /**
     * The ad is ignored, and kind never changes what this does.
     */
    override fun invoke(ignored: NativeAd) {}

    companion object {
        /** No-op native ad callbacks, all with the same empty body. */
        @JvmField val first = NativeAdCallback(0)
        @JvmField val second = NativeAdCallback(1)
        @JvmField val third = NativeAdCallback(2)
    }
}
