// Stand-in for CameraX's androidx.camera.core.ImageAnalysis (camera-core is not served by the
// registry): only the analyzer interface the app implements.
package androidx.camera.core;

public final class ImageAnalysis {
    private ImageAnalysis() {
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }
}
