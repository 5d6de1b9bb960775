package ads.core;

import android.os.LocaleList;

import androidx.annotation.Nullable;

import compat.LocaleListHelper;

public abstract class LocaleHelper {

    /** BCP 47 tag of the adjusted default locale, or null when none is available. */
    @Nullable
    public static String getDefaultLanguageTag() {
        LocaleList list = LocaleList.getAdjustedDefault();
        // The empty check means firstLocale is only ever called on a non-empty list.
        return list.isEmpty() ? null : LocaleListHelper.firstLocale(list).toLanguageTag();
    }
}
