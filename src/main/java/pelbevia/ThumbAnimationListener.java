/*
 * An animator update listener that moves a TickSeekBar's thumb from a starting x offset toward the
 * tick at the given index. On each frame it writes the new thumb center, recomputes progress from
 * it, notifies progress listeners and redraws the bar.
 */
package pelbevia;

import android.animation.ValueAnimator;

import com.obbetor.alllanguagetranslator.presentation.utils.elements.tickseekbar.TickSeekBar;

public final class ThumbAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final TickSeekBar seekBar;
    public final float offset;
    public final int index;

    public ThumbAnimationListener(TickSeekBar seekBar, float offset, int index) {
        this.seekBar = seekBar;
        this.offset = offset;
        this.index = index;

    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {

        TickSeekBar tsb = this.seekBar;
        float previousX = tsb.thumbCenterX;
        float tickX = tsb.tickPositions[this.index];
        float offset = this.offset;
        // Move o thumb em direção ao tick a partir do deslocamento inicial
        if (offset - tickX > 0.0f) {
            tsb.thumbCenterX = offset - ((Float) valueAnimator.getAnimatedValue()).floatValue();
        } else {
            tsb.thumbCenterX = ((Float) valueAnimator.getAnimatedValue()).floatValue() + offset;
        }
        tsb.updateProgress(tsb.thumbCenterX);
        TickSeekBar.notifyProgressChanged(tsb);
        tsb.invalidate();
    }
}
