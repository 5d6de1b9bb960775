// Stand-in for ML Kit's com.google.mlkit.nl.languageid.LanguageIdentification (language-id is not
// served by the registry): hands out the stand-in identifier.
package com.google.mlkit.nl.languageid;

import androidx.annotation.NonNull;

public final class LanguageIdentification {
    private LanguageIdentification() {
    }

    @NonNull
    public static LanguageIdentifier getClient() {
        return new LanguageIdentifier();
    }
}
