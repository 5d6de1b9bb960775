/*
 * Immutable value carrying everything one detection call needs, all set once in the constructor.
 * The constructor's parameter order differs from the field order, so callers must pass timestamp
 * before options and frame, and the callback last.
 */
package objectdetection;

import com.google.android.gms.internal.mlkit_vision_object_detection_custom.zzoc;

import frames.Frame;

import imaging.ImageInput;

import java.util.List;

public final class DetectionRequest {
    public final Detector detector;
    /**
     * The list is stored as passed in and is not copied, so later changes made by the caller show
     * up here.
     */
    public final List labels;
    public final Frame frame;
    public final long timestamp;
    public final zzoc options;
    public final ImageInput callback;
    public final boolean isLive;
    public DetectionRequest(Detector detector, List labels, long timestamp, zzoc options,
                            Frame frame, boolean isLive, ImageInput callback) {
        this.detector = detector;
        this.labels = labels;
        this.timestamp = timestamp;
        this.options = options;
        this.frame = frame;
        this.isLive = isLive;
        this.callback = callback;
    }
}
