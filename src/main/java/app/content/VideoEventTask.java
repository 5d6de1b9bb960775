/*
 * Runnable posted for a VideoController. By mode, it checks for playback start, reports progress
 * or reports a time-out error, and sends each as a videoEvent map to the controller's listener
 * when one is set. Mode 1 keeps polling until the position moves off 0, then sends videoStart and
 * runs the progress task. Mode 2 sends videoProgress and reposts the progress task after 500 ms.
 */
package app.content;

import app.dispatch2.StringBuilderUtils;
import app.video.VideoController;
import app.video.VideoEventListener;

import java.util.HashMap;

public final class VideoEventTask implements Runnable {
    public final int mode;
    public final VideoController player;

    public VideoEventTask(VideoController player, int mode) {
        this.mode = mode;
        this.player = player;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        VideoController player = this.player;
        // Any mode other than 1 or 2 reports MEDIA_ERROR_TIMED_OUT.
        switch (mode) {
            case 1: {
                // At position 0 it rechecks after 200 ms. When paused, it only records
                // startPending and stops polling.
                if (player.videoView.getCurrentPosition() == 0) {
                    if (!player.paused) {
                        player.handler.postDelayed(player.startCheckTask, 200L);
                        return;
                    } else {
                        player.startPending = true;
                        return;
                    }
                }

                if (!player.started) {
                    player.started = true;
                }

                VideoEventListener eventSink2 = player.eventListener;
                // The start event reports the stored start position, not the live position.
                int time = player.startPosition;
                HashMap<String, Object> params = new HashMap<>();
                params.put("videoEventName", "videoStart");
                params.put("currentTime", time);
                if (eventSink2 != null) {
                    eventSink2.sendEvent("videoEvent", params);
                }

                // Progress reporting begins right after the start event.
                player.progressTask.run();
                return;
            }
            case 2: {
                VideoEventListener eventSink3 = player.eventListener;
                if (eventSink3 != null) {
                    int currentPosition = player.videoView.getCurrentPosition();
                    HashMap<String, Object> params = StringBuilderUtils.hashMapOf("videoEventName", "videoProgress");
                    params.put("currentTime", currentPosition);
                    eventSink3.sendEvent("videoEvent", params);
                }
                // The repost happens whether or not a listener is set.
                player.handler.postDelayed(player.progressTask, 500L);
                return;
            }
            default: {
                VideoEventListener eventSink = player.eventListener;
                if (eventSink != null) {
                    HashMap params = new HashMap();
                    params.put("videoEventName", "videoError");
                    params.put("error", "MEDIA_ERROR_TIMED_OUT");
                    eventSink.sendEvent("videoEvent", params);
                }
                return;
            }
        }
    }
}
