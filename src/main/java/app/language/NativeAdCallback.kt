/*
 * A native-ad callback whose invoke ignores the ad. The two shared instances differ only in kind.
 */
package app.language

import com.google.android.gms.ads.nativead.NativeAd

class NativeAdCallback(private val kind: Int) : Function1<NativeAd, Unit> {
    override fun invoke(ad: NativeAd) {
    }

    companion object {
        val ignoreAd: NativeAdCallback = NativeAdCallback(0)
        val ignoreAdAlt: NativeAdCallback = NativeAdCallback(1)
    }
}
