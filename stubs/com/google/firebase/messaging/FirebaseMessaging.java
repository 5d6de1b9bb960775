/* Stand-in for Firebase Cloud Messaging's FirebaseMessaging: the push token. There is no messaging
 * server, so the token is made here: a random id created on first request and kept in the app's
 * SharedPreferences, so it stays the same across restarts. */
package com.google.firebase.messaging;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseMessaging {
    private static final String PREFS = "firebase_messaging_standin";
    private static final String KEY_TOKEN = "token";
    private static FirebaseMessaging instance;

    private final FirebaseApp app;
    private final SharedPreferences prefs;

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
        this.prefs = app.getApplicationContext().getSharedPreferences(PREFS, 0);
    }

    /** The instance of the default FirebaseApp. */
    @NonNull
    public static synchronized FirebaseMessaging getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    @NonNull
    public Task<String> getToken() {
        synchronized (this) {
            String token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_TOKEN, token).apply();
            }
            return Tasks.forResult(token);
        }
    }
}
