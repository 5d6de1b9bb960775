/*
 * One class serves two callbacks. As a task listener it logs the push registration token or the
 * failure. As a native-ad listener it stores the loaded ad in NativeAdLoader's shared field.
 */
package app.registry

import android.util.Log
import app.ads.NativeAdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * kind 0: receives the push token; kind 29: keeps a loaded native ad for NativeAdLoader.
 */
class ComponentRegistrar2(val kind: Int) : OnCompleteListener<String>, NativeAd.OnNativeAdLoadedListener {

    override fun onComplete(task: Task<String>) {
        // On failure task.result is not read, so a failed task never reaches the token log.
        if (!task.isSuccessful) {
            Log.w("FCM", "Fetching FCM registration token failed", task.exception)
            return
        }
        Log.d("FCM", "token: ${task.result}")
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // Replaces any ad stored before.
        NativeAdLoader.loadedAd = nativeAd
    }
}
