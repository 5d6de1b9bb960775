// Stand-in for CameraX's androidx.camera.core.Camera (camera-core is not served by the registry):
// only the member the app calls.
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();
}
