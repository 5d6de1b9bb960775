// Stand-in for ML Kit's com.google.mlkit.nl.languageid.IdentifiedLanguage (language-id is not
// served by the registry): a language tag with its confidence.
package com.google.mlkit.nl.languageid;

import androidx.annotation.NonNull;

public final class IdentifiedLanguage {
    private final String languageTag;
    private final float confidence;

    public IdentifiedLanguage(@NonNull String languageTag, float confidence) {
        this.languageTag = languageTag;
        this.confidence = confidence;
    }

    @NonNull
    public String getLanguageTag() {
        return languageTag;
    }

    public float getConfidence() {
        return confidence;
    }
}
