// Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognizer (text-recognition is not
// served by the registry). Without the on-device model it recognises no text: every image gives
// an empty result.
package com.google.mlkit.vision.text;

import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.io.Closeable;
import java.util.Collections;

public class TextRecognizer implements Closeable {
    TextRecognizer() {
    }

    @NonNull
    public Task<Text> process(@NonNull InputImage image) {
        return Tasks.forResult(new Text("", Collections.emptyList()));
    }

    @Override
    public void close() {
    }
}
