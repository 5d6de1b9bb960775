/*
 * Routes a click on a native ad view according to an action code fixed at construction. Codes 0, 2
 * and any unknown code report a click with argument 1 to the owner's action handler, and code 1
 * reports it with argument 2. Code 3 requests audio focus and then opens the owner's video
 * controller in a dialog.
 */
package ads.core;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import logging.AdLog;

public final class ActionClickListener implements View.OnClickListener {

  /**
   * Read on every click; only codes 0 to 3 have their own cases, and all other values take the
   * default branch.
   */
  public final int action;
  public final NativeAdPresenter owner;

  public ActionClickListener(
    NativeAdPresenter bits, int i)
  {
    this.action = i;
    this.owner = bits;
  }

  @Override
  public final void onClick(View view)
  {
    int action = this.action;
    NativeAdPresenter owner = this.owner;
    switch (action) {
      case 0:
        ((AdActionHandler) owner.actionHandler).onAdClicked(view, 1);
        break;

      case 1:
        ((AdActionHandler) owner.actionHandler).onAdClicked(view, 2);
        break;
      case 2:
        ((AdActionHandler) owner.actionHandler).onAdClicked(view, 1);
        break;
      case 3:
        // The controller's weakly held context is preferred; the clicked view's context is used
        // when that reference is missing or already cleared.
        VideoController camera = owner.videoController;

        Context localContext = camera.contextRef != null ? (Context) camera.contextRef.get() : null;

        if (localContext == null)
          localContext = view.getContext(); /* 引用视图上下文。*/

        // "audio" is the platform's AUDIO_SERVICE name. In requestAudioFocus, 3 is STREAM_MUSIC
        // and 2 is AUDIOFOCUS_GAIN_TRANSIENT; a null manager just skips the request.
        AudioManager audioManager = (AudioManager) localContext.getSystemService("audio");
        if (audioManager != null)
          audioManager.requestAudioFocus(camera.audioFocusListener, 3, 2);

        if (! camera.fullscreenBlocked) {
          // Only state 1 is moved to 4 before the dialog opens; any other state is left as it is.
          if (camera.state == 1)
            camera.state = 4;
          // If showing the dialog throws, dialogShown stays false and the controller is notified
          // through onDialogFailed instead. The log text names a non-Activity context as the
          // likely cause.
          try {
            new VideoDialog(camera, localContext).show();
            camera.dialogShown = true;
          } catch (final Throwable t) {
            t.printStackTrace();
            AdLog.error(null, "Unable to start video dialog! Check myTarget MediaAdView, maybe it was created with non-Activity context");
            camera.onDialogFailed();
          }
        }
        break;

      default:
        ((AdActionHandler) owner.actionHandler).onAdClicked(view, 1);
    }
  }
}
