/*
 * Holds the DetectorFactory and SharedComponent a detector needs, plus an SDK logger fetched under
 * the "object-detection-custom" name each time a holder is constructed.
 */
package objectdetection;

import com.google.android.gms.internal.mlkit_vision_object_detection_custom.zztw;
import com.google.android.gms.internal.mlkit_vision_object_detection_custom.zzuh;

import mlkit.SharedComponent;

public final class DetectorHolder {
    public final DetectorFactory detectorFactory;
    public final SharedComponent component;
    public final zztw logger;

    public DetectorHolder(DetectorFactory detectorFactory, SharedComponent component) {
        // The logger is fetched before any field is assigned, so every holder gets its own lookup
        // result at construction.
        zztw sdkLogger = zzuh.zzb("object-detection-custom");
        this.detectorFactory = detectorFactory;
        this.logger = sdkLogger;
        this.component = component;
    }
}
