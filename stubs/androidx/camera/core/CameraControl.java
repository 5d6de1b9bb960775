// Stand-in for CameraX's androidx.camera.core.CameraControl (camera-core is not served by the
// registry): only the member the app calls.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);
}
