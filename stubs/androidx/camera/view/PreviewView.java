// Stand-in for CameraX's androidx.camera.view.PreviewView (camera-view is not served by the
// registry): a plain frame with no camera stream behind it, so it never has a frame to give.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;

public class PreviewView extends FrameLayout {
    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** The current preview frame; null while no camera frame has been shown (always, here). */
    @Nullable
    public Bitmap getBitmap() {
        return null;
    }
}
