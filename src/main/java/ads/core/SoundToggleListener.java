/*
 * Completion callback for a native ad presenter. On success it passes the profilePath of the
 * action handler's payload, which must be a NativeAdViewController, to DebugLog.warn; on failure
 * it does nothing.
 */
package ads.core;

import ads2.NativeAdViewController;
import debug.DebugLog;

public final class SoundToggleListener implements CompletionCallback {

  public final NativeAdPresenter owner;

  public SoundToggleListener(final NativeAdPresenter owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void onComplete(final boolean loadedSuccessfully) {
    final NativeAdPresenter owner = this.owner;
    if (loadedSuccessfully)
      DebugLog.warn(((NativeAdViewController) ((AdActionHandler) owner.actionHandler).payload).profilePath);
  }

}
