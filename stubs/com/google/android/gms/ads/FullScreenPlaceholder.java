/* Part of the Google Mobile Ads stand-in: what showing a placeholder full-screen ad (app-open or
 * interstitial) reports to the ad's FullScreenContentCallback. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

public final class FullScreenPlaceholder {
    private FullScreenPlaceholder() {
    }

    /** Posts shown, impression and dismissed; an ad that was shown before reports a failure instead. */
    public static void show(@Nullable FullScreenContentCallback c, boolean alreadyShown) {
        if (c == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        if (alreadyShown) {
            main.post(() -> c.onAdFailedToShowFullScreenContent(
                    new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads")));
            return;
        }
        main.post(c::onAdShowedFullScreenContent);
        main.post(c::onAdImpression);
        main.post(c::onAdDismissedFullScreenContent);
    }
}
