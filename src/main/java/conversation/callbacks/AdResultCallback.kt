package conversation.callbacks

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Callback that accepts its argument and does nothing with it: a Boolean for kind 0,
 * a [NativeAd] for any other kind.
 */
internal class AdResultCallback(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // The casts only check the type: a value of another type throws, and null passes for
            // kind 1 alone.
            0 -> p1 as Boolean
            else -> p1 as NativeAd?
        }
    }

    companion object {
        @JvmField val booleanCallback = AdResultCallback(0)
        @JvmField val nativeAdCallback = AdResultCallback(1)
    }
}
