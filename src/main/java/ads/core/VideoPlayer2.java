/*
 * Playback controls with volume, mute, start, pause, resume and stop, plus access to the player's
 * AdChoicesLayout view.
 */
package ads.core;

/**
 * Video player interface
 *
 */
public interface VideoPlayer2 {
    void setVolume(int volume);
    void setMuted(boolean mute);
    void stop();
    AdChoicesLayout getView();
    void pause();
    void resume();
    void start();
}
