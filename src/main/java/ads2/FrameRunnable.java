/*
 * Adapts a Runnable into a Choreographer frame callback that runs it on each doFrame and ignores
 * the frame timestamp.
 */
package ads2;

import android.view.Choreographer;

public final class FrameRunnable implements Choreographer.FrameCallback {


    public final Runnable runnable;

    public FrameRunnable(Runnable runnable) {
        this.runnable = runnable;

    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        this.runnable.run();
    }
}
