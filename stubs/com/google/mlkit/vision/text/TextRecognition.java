// Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognition (text-recognition is not
// served by the registry): hands out the stand-in recogniser.
package com.google.mlkit.vision.text;

import androidx.annotation.NonNull;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

public final class TextRecognition {
    private TextRecognition() {
    }

    @NonNull
    public static TextRecognizer getClient(@NonNull TextRecognizerOptions options) {
        return new TextRecognizer();
    }
}
