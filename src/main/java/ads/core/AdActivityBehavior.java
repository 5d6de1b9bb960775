/*
 * Drives a full-screen banner ad through a host activity's lifecycle. On create it builds the
 * banner view and its presenter, fills the content frame with the view, and keeps the presenter
 * only through a weak reference. On resume the banner view goes to the visibility and viewability
 * trackers; on pause they are stopped or detached. On destroy the inherited state is cleared and
 * the trackers are released, and back navigation is allowed or refused by the ad configuration.
 */
package ads.core;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.my.target.common.MyTargetActivity;

import java.lang.ref.WeakReference;

public final class AdActivityBehavior extends ActivityEngine
{

  public WeakReference viewRef;

  public final ResourceAd adConfig;
  public final ViewabilityTracker viewabilityTracker;

  public VisibilityTracker adEngine;
  public BannerMarkupWrapper statsEngine;

  public AdActivityBehavior(ResourceAd adConfig, ActivityEngineListener adStrategy)
  {
    super(adStrategy);
    this.adConfig = adConfig;
    // Built once from the configuration's trackers and reused across every resume and pause cycle.
    viewabilityTracker = ViewabilityTracker.create(adConfig.trackers);
  }

  @Override
  public final void onActivityCreate(MyTargetActivity activity, Intent intent, FrameLayout contentFrame)
  {
    super.onActivityCreate(activity, intent, contentFrame);

    final Context context8 = contentFrame.getContext();
    final ResourceAd adConfig =  this.adConfig;
    // This markup wrapper lives until onActivityDestroy releases it.
    statsEngine = BannerMarkupWrapper.create(adConfig, 2, null, context8);

    final Context context2 = contentFrame.getContext();
    // Banner errors are reported back to this behavior through a listener created with code 3.
    final AdErrorListener listener = new AdErrorListener(this, 3);
    final BannerView banner = new BannerView(context2);
    final BannerPresenter adView = new BannerPresenter(banner, listener);

    // Only a weak reference is kept, so onActivityResume must expect the presenter to have been
    // collected.
    viewRef = new WeakReference(adView);

    adView.setBanner(adConfig);
    contentFrame.addView(
            banner,
            new FrameLayout.LayoutParams(-1, -1)
    );
  }

  @Override
  public final void onActivityResume()
  {
    resumed = true;
    if (viewRef == null)
      return;

    // viewRef is already known to be non-null here, but get() can still return null.
    final BannerPresenter adView = viewRef == null ? null : (BannerPresenter)viewRef.get();
    if (adView == null)
      return;

    final VisibilityTracker adEngine = this.adEngine;
    final BannerView banner = adView.view;
    // adEngine is optional; when it is null, only the viewability tracker receives the banner
    // view.
    if (adEngine != null)
      adEngine.track(banner);
    // The view is set before tracking starts. startTracking logs and returns if tracking is
    // already on, so repeated resumes post the check only once.
    viewabilityTracker.setView(banner);
    viewabilityTracker.startTracking();
  }

  @Override
  public final void onActivityDestroy()
  {
    active = false;
    activity = null;
    controller.release();
    contentLayout = null;
    if (adEngine != null) {
      adEngine.stop();
      adEngine = null;
    }
    if (statsEngine != null)
      statsEngine.release();
  }

  @Override
  public final void onActivityPause()
  {
    // adEngine is stopped but kept for the next resume. setView(null) clears the existing weak
    // reference instead of replacing it.
    resumed = false;
    if (adEngine != null)
      adEngine.stop();
    viewabilityTracker.setView(null);
  }

  @Override
  public final boolean isBackAllowed()
  {
    return adConfig.backAllowed;
  }
}
