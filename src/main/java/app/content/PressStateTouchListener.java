/*
 * Touch listener that swaps pressed and released visuals on a view. When a finger goes down, a
 * pressed drawable is used if there is one, otherwise a pressed animation is played. When the
 * finger lifts, the released drawable is applied, the pressed animation is stopped, and the
 * released animation is played.
 */
package app.content;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

public final class PressStateTouchListener implements View.OnTouchListener {

    public final FrameAnimationView pressedView;
    public final BitmapDrawable pressedDrawable;
    public final FrameAnimationView releasedView;
    public final BitmapDrawable releasedDrawable;

    public PressStateTouchListener(FrameAnimationView pressedView, BitmapDrawable pressedDrawable,
                                   FrameAnimationView releasedView, BitmapDrawable releasedDrawable) {
        this.pressedView = pressedView;
        this.pressedDrawable = pressedDrawable;
        this.releasedView = releasedView;
        this.releasedDrawable = releasedDrawable;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        FrameAnimationView releasedView = this.releasedView;
        BitmapDrawable releasedDrawable = this.releasedDrawable;
        BitmapDrawable pressedDrawable = this.pressedDrawable;
        FrameAnimationView pressedView = this.pressedView;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Whenever there is any pressed visual, the released animation is stopped and hidden
            // and the background cleared, so the pressed state starts from a blank view.
            if (pressedView != null || pressedDrawable != null) {
                if (releasedView != null) {
                    releasedView.stop();
                    releasedView.setVisibility(View.INVISIBLE);
                }
                v.setBackground(null);
            }
            // If both a pressed drawable and a pressed animation are set, the drawable wins and
            // the animation is not played.
            if (pressedDrawable != null) {
                v.setBackground(pressedDrawable);
            } else if (pressedView != null) {
                pressedView.setVisibility(View.VISIBLE);
                pressedView.playing = true;
                pressedView.start();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The released visuals appear whenever the finger lifts, inside or outside the view.
            if (releasedDrawable != null) {
                v.setBackground(releasedDrawable);
            } else if (pressedDrawable != null) {
                v.setBackground(null);
            }
            if (pressedView != null) {
                pressedView.stop();
                pressedView.setVisibility(View.INVISIBLE);
            }
            // The released animation plays only when there was a pressed visual to replace.
            if ((pressedView != null || pressedDrawable != null) && releasedView != null) {
                releasedView.setVisibility(View.VISIBLE);
                releasedView.playing = true;
                releasedView.start();
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling, such as
        // click detection, still runs.
        return false;
    }
}
