/*
 * Binds one SharedPreferences key, held as the pair's second value, to the preferences held as
 * first. setString saves through apply, which writes asynchronously. getLong2 returns 0 and
 * getString2 returns null when the key is absent.
 */
package app.content;

import android.content.SharedPreferences;

import app.common.ValuePair;

public final class PreferenceEntry extends ValuePair {

    public final void setString(final String string) {
        ((SharedPreferences) super.first)
                .edit().putString((String) super.second, string).apply();
    }

    public final long getLong2() {
        return ((SharedPreferences) super.first).getLong((String) super.second, 0);
    }

    public final String getString2() {
        return ((SharedPreferences) super.first).getString((String) super.second, null);
    }

    public PreferenceEntry(final SharedPreferences sp, final String name) {
        super(sp, name);
    }

}
