/* Stand-in for Google Mobile Ads' NativeAd: the assets of a loaded native ad, handed to
 * NativeAd.OnNativeAdLoadedListener by AdLoader. */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Offers only some of the real NativeAd's getters; it has no images list or media content.
 */
public abstract class NativeAd {
    @Nullable
    public abstract String getHeadline();

    @Nullable
    public abstract String getBody();

    @Nullable
    public abstract String getCallToAction();

    @Nullable
    public abstract Image getIcon();

    @Nullable
    public abstract String getPrice();

    @Nullable
    public abstract String getStore();

    @Nullable
    public abstract Double getStarRating();

    @Nullable
    public abstract String getAdvertiser();

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(@NonNull NativeAd nativeAd);
    }

    public abstract static class Image {
        @Nullable
        public abstract Drawable getDrawable();
    }
}
