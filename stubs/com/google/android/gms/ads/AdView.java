/* Stand-in for Google Mobile Ads' AdView: a banner. loadAd shows a plain placeholder ("Ad" on a light
 * background) and reports onAdLoaded then onAdImpression on the main looper to whatever AdListener is
 * set when they run. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds the unit ID, size and listener set on it, and fills itself with a grey placeholder on each
 * load.
 */
public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(@NonNull Context context) {
        super(context);
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(@NonNull String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(@NonNull AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(@Nullable AdListener adListener) {
        this.adListener = adListener;
    }

    @Nullable
    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(@NonNull AdRequest adRequest) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        float density = getResources().getDisplayMetrics().density;
        removeAllViews();
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(adSize.getHeight() * density)));
        // Posts success without any request, so onAdFailedToLoad never fires; the real AdView
        // fetches an ad and may report a load failure.
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdLoaded();
                listener.onAdImpression();
            }
        });
    }
}
