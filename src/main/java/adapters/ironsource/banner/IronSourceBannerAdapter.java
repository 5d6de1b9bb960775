/*
 * Adapts an ironSource banner to Google Mobile Ads mediation by forwarding load results and view
 * events. The constructor copies the instance id, context, size, watermark and bid response from
 * the mediation configuration. On a successful load, the banner view is added to the container,
 * this object becomes the view's listener, and success is reported; the callback returned then
 * receives click and impression reports. A load failure is turned into an AdError carrying
 * ironSource's code and message.
 */
package adapters.ironsource.banner;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.banner.BannerAdLoaderListener;
import com.unity3d.ironsourceads.banner.BannerAdView;
import com.unity3d.ironsourceads.banner.BannerAdViewListener;

public final class IronSourceBannerAdapter
    implements MediationBannerAd, BannerAdLoaderListener, BannerAdViewListener {

  public final String instanceId;
  public final Context context;
  public final AdSize adSize;

  @Nullable public final MediationAdLoadCallback loadCallback;

  @Nullable public MediationBannerAdCallback adCallback;

  public IronSourceBannerAdapter(
      @NonNull final MediationBannerAdConfiguration configuration,
      @Nullable final MediationAdLoadCallback loadCallback) {
    final Bundle serverParameters = configuration.getServerParameters();

    // A missing "instanceId" server parameter gives an empty string, not null.
    instanceId = serverParameters.getString("instanceId", "");
    context = configuration.getContext();
    adSize = configuration.getAdSize();
    this.loadCallback = loadCallback;
    watermark = configuration.getWatermark();
    bidResponse = configuration.getBidResponse();
  }
  public final String watermark;
  @NonNull
  @Override
  public View getView() {
    return bannerContainer;
  }

    public final String bidResponse;
  @Nullable public FrameLayout bannerContainer;

  // region BannerAdLoaderListener
  @Override
  public void onBannerAdLoaded(@NonNull final BannerAdView ad) {
    // Both the container and the load callback must be present; otherwise the loaded ad is neither
    // attached nor reported, and adCallback stays null.
    if (bannerContainer != null && loadCallback != null) {
      ad.setListener(this);
      bannerContainer.addView(ad);

      // adCallback is assigned only here, so click and shown events that arrive before a
      // successful load are ignored.
      adCallback = (MediationBannerAdCallback) loadCallback.onSuccess(this);
    }
  }

  @Override
  public void onBannerAdLoadFailed(@NonNull final IronSourceError error) {
    if (loadCallback != null) {
      // The ironSource code and message pass through unchanged, with the SDK package name as the
      // error domain.
      loadCallback.onFailure(new AdError(error.getErrorCode(), error.getErrorMessage(), "com.ironsource.mediationsdk"));
    }
  }
  // endregion

  // region BannerAdViewListener
  @Override
  public void onBannerAdClicked(@NonNull BannerAdView ad) {
    if (adCallback != null) {
      // A click is reported as an ad opening followed by a click.
      adCallback.onAdOpened();
      adCallback.reportAdClicked();
    }
  }

  @Override
  public void onBannerAdShown(@NonNull BannerAdView ad) {
    if (adCallback != null) {
      adCallback.reportAdImpression();
    }
  }
  // endregion
}
