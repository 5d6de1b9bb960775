/*
 * Keeps one process-wide configuration whose final and default sections feed the two layers of a
 * ConfigStore, and saves it as JSON in shared preferences. init runs once, with the first non-null
 * context, and restores any saved JSON, deleting it if it cannot be read. setConfigurations
 * applies a new map, or null to clear, marks the store changed and writes or removes the saved
 * copy. It relies on init having stored a context.
 */
package app.content;

import android.content.Context;
import android.content.SharedPreferences;

import app.errors.ExceptionHelper;
import app.json.JsonEncoder;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ConfigManager {
    public static final ConfigManager INSTANCE = new ConfigManager();
    public final ConfigStore configObservable = new ConfigStore();
    public Context context;

    public final synchronized void init(Context context) {
        // Null contexts are ignored and later calls return early, so the first context stays for
        // the object's lifetime.
        if (context == null || this.context != null) {
            return;
        }
        this.context = context;

        SharedPreferences prefs = context.getSharedPreferences("tjcPrefrences", 0);
        SharedPreferences cachePrefs = this.context.getSharedPreferences("tjcPrefrences", 0);

        String cachedConfig = cachePrefs.getString("configurations", null);
        // Nothing is restored when no configuration was saved.
        if (cachedConfig == null) return;

        try {
            JsonObjectReader reader = JsonValueReader.createFromString(cachedConfig);
            LinkedHashMap result;
            try {
                // The reader is closed even when parsing fails.
                result = reader.readObject();
            } finally {
                reader.close();
            }

            ConfigStore observable = this.configObservable;
            observable.getClass();

            // A missing section leaves its layer null; a section that is not a map fails the cast
            // and reaches the catch below.
            Map finalSection = (Map) result.get("final");
            Map defaultSection = (Map) result.get("default");

            observable.finalLayer.values = finalSection;
            observable.defaultLayer.values = defaultSection;

            observable.setChanged();
        } catch (Exception e) {
            // Any failure deletes the saved entry, so the same unreadable JSON is not read again.
            prefs.edit().remove("configurations").apply();
        }
    }

    public final void setConfigurations(Object newConfig) {
        // Values that are neither a Map nor null are ignored.
        if (newConfig instanceof Map) {
            try {
                ConfigStore observable = this.configObservable;
                Map configMap = (Map) newConfig;
                Map finalSection = null;
                Map defaultSection = null;

                if (configMap != null) {
                    observable.getClass();
                    finalSection = (Map) configMap.get("final");
                    defaultSection = (Map) configMap.get("default");
                }

                // The store is updated before serializing, so it changes even if saving fails
                // below.
                observable.finalLayer.values = finalSection;
                observable.defaultLayer.values = defaultSection;
                observable.setChanged();

                // The whole map, not only its two sections, is saved.
                StringWriter sw = new StringWriter();
                JsonEncoder writer = new JsonEncoder(sw);
                try {
                    // write() may throw an IOException it does not declare.
                    if (false) {
                        throw (IOException) null;
                    }
                    writer.write(newConfig);
                } catch (IOException e) {
                    ExceptionHelper.propagate(e);
                    throw null;
                }

                String json;
                try {
                    ((Writer) writer.out).flush();
                    json = sw.toString();
                } catch (IOException e2) {
                    ExceptionHelper.propagate(e2);
                    throw null;
                }

                // Any exception from serializing or saving is caught and ignored, leaving the
                // earlier saved copy in place.
                this.context.getSharedPreferences("tjcPrefrences", 0).edit().putString("configurations", json).apply();

            } catch (Exception e) {}
        } else if (newConfig == null) {
            // null clears both layers and deletes the saved copy.
            ConfigStore observable = this.configObservable;
            observable.finalLayer.values = null;
            observable.defaultLayer.values = null;
            observable.setChanged();
            this.context.getSharedPreferences("tjcPrefrences", 0).edit().remove("configurations").apply();
        }
    }
}
