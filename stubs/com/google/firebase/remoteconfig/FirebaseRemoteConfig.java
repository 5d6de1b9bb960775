/* Stand-in for Firebase Remote Config's FirebaseRemoteConfig. There is no config server: a fetch takes
 * the in-app defaults (set from the app's defaults XML; a run may change one with the system property
 * remote_config.<key>) as the fetched config, at most once per
 * minimum fetch interval, and activate makes the fetched config the active one. The getters read the
 * active value, then the default, converting as Remote Config does; a missing or unconvertible value
 * gives "", false, 0L or 0.0. */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app;
    private final Context context;
    private long minimumFetchIntervalInSeconds = new FirebaseRemoteConfigSettings.Builder().build()
            .getMinimumFetchIntervalInSeconds();
    private Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched;
    private long lastFetchMillis;
    private Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
        this.context = app.getApplicationContext();
    }

    /** The instance of the default FirebaseApp. */
    @NonNull
    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    @NonNull
    public synchronized Task<Void> setConfigSettingsAsync(@NonNull FirebaseRemoteConfigSettings settings) {
        minimumFetchIntervalInSeconds = settings.getMinimumFetchIntervalInSeconds();
        return Tasks.forResult(null);
    }

    /** Reads {@code <defaultsMap><entry><key>..</key><value>..</value></entry>...} from res/xml. */
    @NonNull
    public synchronized Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> parsed = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        parsed.put(key, value != null ? value : "");
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        // A run may change a default for itself alone: -Dremote_config.<key>=<value>.
        for (Map.Entry<String, String> entry : parsed.entrySet()) {
            entry.setValue(System.getProperty("remote_config." + entry.getKey(), entry.getValue()));
        }
        defaults = parsed;
        return Tasks.forResult(null);
    }

    /** Fetches, then activates; true when the active config changed. */
    @NonNull
    public synchronized Task<Boolean> fetchAndActivate() {
        fetch();
        return Tasks.forResult(activate());
    }

    private void fetch() {
        long now = SystemClock.elapsedRealtime();
        if (fetched != null && now - lastFetchMillis < minimumFetchIntervalInSeconds * 1000) {
            return;
        }
        fetched = new HashMap<>(defaults);
        lastFetchMillis = now;
    }

    private boolean activate() {
        if (fetched == null || fetched.equals(active)) {
            return false;
        }
        active = fetched;
        return true;
    }

    @NonNull
    public synchronized String getString(@NonNull String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value != null ? value : "";
    }

    public synchronized boolean getBoolean(@NonNull String key) {
        for (String value : new String[]{active.get(key), defaults.get(key)}) {
            if (value != null && TRUE.matcher(value).matches()) {
                return true;
            }
            if (value != null && FALSE.matcher(value).matches()) {
                return false;
            }
        }
        return false;
    }

    public synchronized long getLong(@NonNull String key) {
        for (String value : new String[]{active.get(key), defaults.get(key)}) {
            Long parsed = parseLong(value);
            if (parsed != null) {
                return parsed;
            }
        }
        return 0L;
    }

    public synchronized double getDouble(@NonNull String key) {
        for (String value : new String[]{active.get(key), defaults.get(key)}) {
            Double parsed = parseDouble(value);
            if (parsed != null) {
                return parsed;
            }
        }
        return 0.0;
    }

    @Nullable
    private static Long parseLong(@Nullable String value) {
        try {
            return value != null ? Long.valueOf(value) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Nullable
    private static Double parseDouble(@Nullable String value) {
        try {
            return value != null ? Double.valueOf(value) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
