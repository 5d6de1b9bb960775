/* Stand-in for Firebase's FirebaseApp: the default app, holding the application context. It is made by
 * FirebaseInitProvider when the process starts (or by a direct initializeApp call); the other Firebase
 * stand-ins get their context from it, one instance each per FirebaseApp. */
package com.google.firebase;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FirebaseApp {
    private static final Object LOCK = new Object();
    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Makes the default app for the context's application; later calls for the same application return
     * that app. A new Application (a new process; under Robolectric, each test) gets a new default app.
     */
    @Nullable
    public static FirebaseApp initializeApp(@NonNull Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (LOCK) {
            if (defaultApp == null || defaultApp.applicationContext != app) {
                defaultApp = new FirebaseApp(app);
            }
            return defaultApp;
        }
    }

    @NonNull
    public static FirebaseApp getInstance() {
        synchronized (LOCK) {
            // A host that starts no manifest providers (Robolectric) never ran FirebaseInitProvider:
            // the process's current Application stands in for the provider's context.
            Context current = currentApplication();
            if (current != null && (defaultApp == null || defaultApp.applicationContext != current)) {
                defaultApp = new FirebaseApp(current);
            }
            if (defaultApp == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                        + "Make sure to call FirebaseApp.initializeApp(Context) first.");
            }
            return defaultApp;
        }
    }

    @Nullable
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    @NonNull
    public Context getApplicationContext() {
        return applicationContext;
    }
}
