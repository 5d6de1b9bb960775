// Stand-in for ML Kit's com.google.mlkit.nl.languageid.LanguageIdentifier (language-id is not
// served by the registry). Without the on-device model no language can be identified, so, as ML
// Kit does for text it cannot place, it answers the single undetermined tag "und" (here with no
// confidence).
package com.google.mlkit.nl.languageid;

import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.Closeable;
import java.util.Collections;
import java.util.List;

public class LanguageIdentifier implements Closeable {
    public static final String UNDETERMINED_LANGUAGE_TAG = "und";

    LanguageIdentifier() {
    }

    @NonNull
    public Task<List<IdentifiedLanguage>> identifyPossibleLanguages(@NonNull String text) {
        return Tasks.forResult(Collections.singletonList(new IdentifiedLanguage(UNDETERMINED_LANGUAGE_TAG, 0f)));
    }

    @Override
    public void close() {
    }
}
