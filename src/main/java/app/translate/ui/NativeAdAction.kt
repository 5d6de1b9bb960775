/*
 * Callback that receives a loaded native ad by slot index and stores it for the exit screen.
 */
package app.translate.ui

import com.obbetor.alllanguagetranslator.domain.models.History
import com.obbetor.alllanguagetranslator.presentation.fragments.home.ExitNativeFragment
import com.google.android.gms.ads.nativead.NativeAd

class NativeAdAction(val index: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (index) {
            // Indices 0 to 4 cast the value to a nullable NativeAd, but only 0 and 1 store it in
            // ExitNativeFragment.nativeAd.
            0, 1, 2, 3, 4 -> {
                val ad = value as NativeAd?
                when (index) {
                    0 -> ExitNativeFragment.nativeAd = ad
                    1 -> ExitNativeFragment.nativeAd = ad
                }
            }

            else -> {
                // Higher indices only cast the value to History, which throws for null or any
                // other type.
                value as History
            }
        }
    }

    companion object {
        val adSlot0: NativeAdAction = NativeAdAction(0)
        val adSlot1: NativeAdAction = NativeAdAction(1)
        val adSlot2: NativeAdAction = NativeAdAction(2)
        val adSlot3: NativeAdAction = NativeAdAction(3)
        val adSlot4: NativeAdAction = NativeAdAction(4)
        val adSlot5: NativeAdAction = NativeAdAction(5)
    }
}
