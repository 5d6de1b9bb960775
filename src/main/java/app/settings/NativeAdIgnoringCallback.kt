/*
 * Shared no-op callback that accepts a native ad and ignores it.
 */
package app.settings

import com.google.android.gms.ads.nativead.NativeAd

internal object NativeAdIgnoringCallback : Function1<NativeAd, Unit> {
    override fun invoke(ad: NativeAd): Unit = Unit
}
