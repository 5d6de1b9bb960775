/*
 * Animator listener that, when an animation ends or is cancelled, restores the owner's target view
 * to its clickableAfterAnimation setting and clears its animating flag.
 */
package app.content;

import android.animation.Animator;

import app.sdk.AnimatedView;

public final class ClickableAnimationListener implements Animator.AnimatorListener {

    public final DispatchTask owner;

    public ClickableAnimationListener(DispatchTask owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // owner.target must be an AnimatedView, otherwise the cast throws ClassCastException.
        AnimatedView v = (AnimatedView) owner.target;
        v.setClickable(v.clickableAfterAnimation);
        ((AnimatedView) owner.target).animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // The same reset runs on cancel, so a cancelled animation leaves the view in the same
        // state as a finished one. Android also calls onAnimationEnd after a cancel, and running
        // the reset twice is harmless.
        AnimatedView v = (AnimatedView) owner.target;
        v.setClickable(v.clickableAfterAnimation);
        ((AnimatedView) owner.target).animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
