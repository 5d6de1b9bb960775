/* Stand-in for Google UMP's ConsentDebugSettings: debug options for a consent request; the app builds
 * it with none set. */
package com.google.android.ump;

import android.content.Context;

import androidx.annotation.NonNull;

public class ConsentDebugSettings {
    private ConsentDebugSettings() {
    }

    public static class Builder {
        public Builder(@NonNull Context context) {
        }

        @NonNull
        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
