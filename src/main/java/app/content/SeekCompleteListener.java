/*
 * Reacts to a MediaPlayer finishing a seek. It cancels the controller's seekTimeout on the
 * controller's handler, then reports the target id, position and extra captured at construction to
 * the controller's listener. The timeout is removed first, so it cannot fire for a seek that has
 * already completed.
 */
package app.content;

import android.media.MediaPlayer;
import android.os.Handler;

import app.sdk.PlaybackController;

public final class SeekCompleteListener
    implements android.media.MediaPlayer.OnSeekCompleteListener
{
    public final int extra;
    public final int position;
    public final PlaybackController view;
    public final int targetId;

    public SeekCompleteListener(PlaybackController view, int targetId, int position, int extra)
    {
        this.view = view;
        this.targetId = targetId;
        this.position = position;
        this.extra = extra;
    }

    @Override
    public final void onSeekComplete(MediaPlayer player)
    {
        PlaybackController v = view;
        Handler handler = v.handler;
        Runnable runnable = v.seekTimeout;
        handler.removeCallbacks(runnable);
        v.listener.onSeekCompleted(targetId, position, extra);
    }
}
