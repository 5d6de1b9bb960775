/* Stand-in for Google Mobile Ads' AdLoader: loads a native ad. loadAd posts, on the main looper, a
 * placeholder NativeAd (headline, body and call to action, no images) to the forNativeAd listener,
 * then onAdLoaded to the AdListener. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Builds a loader that holds only the ad unit and the two listeners; each load hands the native
 * listener a text-only placeholder ad.
 */
public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.nativeAdListener = builder.nativeAdListener;
        this.adListener = builder.adListener;
    }

    public void loadAd(@NonNull AdRequest adRequest) {
        // Contacts no ad network and never fails, so onAdFailedToLoad is never called; the real
        // SDK requests an ad and can report a failure.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (nativeAdListener != null) {
                nativeAdListener.onNativeAdLoaded(new PlaceholderNativeAd(adUnitId));
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(@NonNull Context context, @NonNull String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @NonNull
        public Builder forNativeAd(@NonNull NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        @NonNull
        public Builder withAdListener(@NonNull AdListener listener) {
            this.adListener = listener;
            return this;
        }

        @NonNull
        public Builder withNativeAdOptions(@NonNull NativeAdOptions options) {
            // Ignores the options, unlike the real builder, which applies them to later loads.
            return this;
        }

        @NonNull
        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    /** The ad every load yields: text assets only, naming the ad unit it stands for. */
    private static final class PlaceholderNativeAd extends NativeAd {
        private final String adUnitId;

        PlaceholderNativeAd(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @Override public String getHeadline() { return "Ad"; }
        @Override public String getBody() { return "Placeholder ad for " + adUnitId; }
        @Override public String getCallToAction() { return "Open"; }
        @Nullable @Override public Image getIcon() { return null; }
        @Nullable @Override public String getPrice() { return null; }
        @Nullable @Override public String getStore() { return null; }
        @Nullable @Override public Double getStarRating() { return null; }
        @Nullable @Override public String getAdvertiser() { return null; }
        @Override public void destroy() { }
    }
}
