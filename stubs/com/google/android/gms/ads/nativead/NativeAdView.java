/* Stand-in for Google Mobile Ads' NativeAdView: the layout root a native ad is shown in. The caller
 * fills the asset views and registers them here, then binds the ad with setNativeAd. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Keeps the asset views a caller registers and the ad bound with setNativeAd.
 */
public final class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private View priceView;
    private View storeView;
    private View starRatingView;
    private View advertiserView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(@NonNull Context context) {
        super(context);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Binds the ad to this view; the asset views must already hold its assets. */
    public void setNativeAd(@NonNull NativeAd nativeAd) {
        // Only stores the ad; the real NativeAdView uses the registered asset views for click and
        // impression tracking and adds the AdChoices icon.
        this.nativeAd = nativeAd;
    }

    @Nullable public View getHeadlineView() { return headlineView; }
    public void setHeadlineView(@Nullable View view) { headlineView = view; }

    @Nullable public View getBodyView() { return bodyView; }
    public void setBodyView(@Nullable View view) { bodyView = view; }

    @Nullable public View getCallToActionView() { return callToActionView; }
    public void setCallToActionView(@Nullable View view) { callToActionView = view; }

    @Nullable public View getIconView() { return iconView; }
    public void setIconView(@Nullable View view) { iconView = view; }

    @Nullable public View getPriceView() { return priceView; }
    public void setPriceView(@Nullable View view) { priceView = view; }

    @Nullable public View getStoreView() { return storeView; }
    public void setStoreView(@Nullable View view) { storeView = view; }

    @Nullable public View getStarRatingView() { return starRatingView; }
    public void setStarRatingView(@Nullable View view) { starRatingView = view; }

    @Nullable public View getAdvertiserView() { return advertiserView; }
    public void setAdvertiserView(@Nullable View view) { advertiserView = view; }

    @Nullable public MediaView getMediaView() { return mediaView; }
    public void setMediaView(@Nullable MediaView view) { mediaView = view; }
}
