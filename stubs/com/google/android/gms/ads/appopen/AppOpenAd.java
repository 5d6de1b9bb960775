/* Stand-in for Google Mobile Ads' AppOpenAd: load posts onAdLoaded(ad) on the main looper; show posts
 * onAdShowedFullScreenContent, onAdImpression, then onAdDismissedFullScreenContent to the
 * FullScreenContentCallback set at that time (no ad UI is drawn). An ad shows once; a second show
 * reports onAdFailedToShowFullScreenContent. */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.FullScreenPlaceholder;

public abstract class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public static void load(@NonNull Context context, String adUnitId, @NonNull AdRequest adRequest,
                            int orientation, @NonNull AppOpenAdLoadCallback loadCallback) {
        // Ignores the context, request and orientation, and never calls onAdFailedToLoad; the real
        // SDK fetches an ad and can fail.
        AppOpenAd ad = new Placeholder(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(ad));
    }

    @NonNull
    public abstract String getAdUnitId();

    @Nullable
    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback);

    public abstract void show(@NonNull Activity activity);

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    /**
     * Each loaded ad keeps its own callback and shown flag.
     */
    private static final class Placeholder extends AppOpenAd {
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
