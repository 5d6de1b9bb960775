/*
 * Accepts native ads and does nothing with them; arity is discarded, so INSTANCE carries no state.
 */
package app.feature

import com.google.android.gms.ads.nativead.NativeAd

class NativeAdCallback(@Suppress("UNUSED_PARAMETER") arity: Int) : (NativeAd) -> Unit {
    override fun invoke(ad: NativeAd) {

    }

    companion object {
        @JvmField
        val INSTANCE = NativeAdCallback(1)
    }
}
