// Stand-in for CameraX's androidx.camera.core.ImageProxy (camera-core is not served by the
// registry): only the members the app calls.
package androidx.camera.core;

public interface ImageProxy extends AutoCloseable {
    int getWidth();

    int getHeight();

    /** Hands the frame back to the camera so the next one can be delivered. */
    @Override
    void close();
}
