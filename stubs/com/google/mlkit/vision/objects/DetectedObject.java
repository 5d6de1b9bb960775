// Stand-in for ML Kit's com.google.mlkit.vision.objects.DetectedObject (object-detection is not
// served by the registry): one detected object with its box, tracking id and labels.
package com.google.mlkit.vision.objects;

import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.List;

public class DetectedObject {
    private final Rect boundingBox;
    private final Integer trackingId;
    private final List<Label> labels;

    public DetectedObject(@NonNull Rect boundingBox, @Nullable Integer trackingId, @NonNull List<Label> labels) {
        this.boundingBox = boundingBox;
        this.trackingId = trackingId;
        this.labels = labels;
    }

    @NonNull
    public Rect getBoundingBox() {
        return boundingBox;
    }

    @Nullable
    public Integer getTrackingId() {
        return trackingId;
    }

    @NonNull
    public List<Label> getLabels() {
        return labels;
    }

    public static class Label {
        private final String text;
        private final float confidence;
        private final int index;

        public Label(@NonNull String text, float confidence, int index) {
            this.text = text;
            this.confidence = confidence;
            this.index = index;
        }

        @NonNull
        public String getText() {
            return text;
        }

        public float getConfidence() {
            return confidence;
        }

        public int getIndex() {
            return index;
        }
    }
}
