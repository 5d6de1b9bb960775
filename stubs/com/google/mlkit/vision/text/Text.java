// Stand-in for ML Kit's com.google.mlkit.vision.text.Text (text-recognition is not served by the
// registry): the recognised text and its blocks.
package com.google.mlkit.vision.text;

import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.List;

public class Text {
    private final String text;
    private final List<TextBlock> textBlocks;

    public Text(@NonNull String text, @NonNull List<TextBlock> textBlocks) {
        this.text = text;
        this.textBlocks = textBlocks;
    }

    @NonNull
    public String getText() {
        return text;
    }

    @NonNull
    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    public static class TextBlock {
        private final String text;
        private final Rect boundingBox;

        public TextBlock(@NonNull String text, @Nullable Rect boundingBox) {
            this.text = text;
            this.boundingBox = boundingBox;
        }

        @NonNull
        public String getText() {
            return text;
        }

        @Nullable
        public Rect getBoundingBox() {
            return boundingBox;
        }
    }
}
