/* Stand-in for Google Mobile Ads' InterstitialAd: load posts onAdLoaded(ad) on the main looper; show
 * posts onAdShowedFullScreenContent, onAdImpression, then onAdDismissedFullScreenContent to the
 * FullScreenContentCallback set at that time (no ad UI is drawn). An ad shows once; a second show
 * reports onAdFailedToShowFullScreenContent. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.FullScreenPlaceholder;

public abstract class InterstitialAd {
    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest,
                            @NonNull InterstitialAdLoadCallback loadCallback) {
        InterstitialAd ad = new Placeholder(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(ad));
    }

    @NonNull
    public abstract String getAdUnitId();

    @Nullable
    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback);

    public abstract void show(@NonNull Activity activity);

    private static final class Placeholder extends InterstitialAd {
        private final String adUnitId;
        private FullScreenContentCallback callback;
        private boolean shown;

        Placeholder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @NonNull @Override public String getAdUnitId() { return adUnitId; }
        @Nullable @Override public FullScreenContentCallback getFullScreenContentCallback() { return callback; }
        @Override public void setFullScreenContentCallback(@Nullable FullScreenContentCallback c) { callback = c; }

        @Override
        public void show(@NonNull Activity activity) {
            FullScreenPlaceholder.show(callback, shown);
            shown = true;
        }
    }
}
