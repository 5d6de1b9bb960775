/*
 * Declares control of a promo video player: play, pause, resume, stop and destroy, position and
 * mute, auto-play and readiness flags, and setters for the listener, ad size and time change.
 */
package ads.core;

public interface VideoPlayer extends PlayerBase {
    PromoMediaView getPromoMediaView();

    boolean isPlaying();
    void pause();
    void resume();
    void stop();
    void destroy();

    void setPosition(int position);
    void setMuted(boolean muted);
    void mute();

    void setAutoPlay(boolean autoPlay);
    void setMediaListener(ClosableHandle listener);
    void setAdSize(MediaAd adSize);
    void setTimeChanged(float timeChanged);
    void setReady(boolean ready);
    boolean isReady();
}
