/*
 * An invisible one-pixel view that tracks whether it is attached to a window and whether that
 * window has focus, and reports changes to a registered listener.
 */
package ads.core;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

public final class AdVisibilityView extends View {
    public StateHolder stateListener;
    public boolean attached;
    public boolean windowFocused;

    public AdVisibilityView(Context context) {
        super(context);
    }

    public final void notifyState() {
        StateHolder holder = this.stateListener;
        if (holder == null) {
            return;
        }
        // Reports true only when the view is both attached and focused, and false whenever focus
        // is lost; a detach while the window still has focus sends nothing. The holder must also
        // implement StateListener, or the cast throws.
        if (this.attached && this.windowFocused) {
            ((StateListener) holder).onStateChanged(true);
        } else if (!this.windowFocused) {
            ((StateListener) holder).onStateChanged(false);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        this.windowFocused = hasWindowFocus();
        notifyState();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
        this.windowFocused = hasWindowFocus();
        notifyState();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always 1x1 whatever the specs ask, so the view takes up no visible space in a layout.
        setMeasuredDimension(1, 1);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.windowFocused = hasFocus;
        notifyState();
    }

    public void setStateChangedListener(@Nullable StateHolder stateHolder) {
        this.stateListener = stateHolder;
    }
}
