/* Stand-in for Firebase's FirebaseAnalytics: there is no analytics backend, so each event is written to
 * android.util.Log (tag "FirebaseAnalytics"). Event names are checked as Analytics checks them
 * (1-40 letters, digits or underscores, starting with a letter, no reserved prefix); an invalid one is
 * dropped with a warning. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final String[] RESERVED_PREFIXES = {"firebase_", "google_", "ga_"};
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    @NonNull
    public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    @SuppressWarnings("deprecation") // Bundle.get: the values are of any type
    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        if (!isValidName(name)) {
            Log.w(TAG, "Invalid event name, not logged: " + name);
            return;
        }
        StringBuilder line = new StringBuilder("Logging event: ").append(name);
        if (params != null) {
            for (String key : params.keySet()) {
                line.append(", ").append(key).append('=').append(params.get(key));
            }
        }
        Log.i(TAG, line.toString());
    }

    private static boolean isValidName(String name) {
        if (!name.matches("[A-Za-z][A-Za-z0-9_]{0,39}")) {
            return false;
        }
        for (String prefix : RESERVED_PREFIXES) {
            if (name.startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }
}
