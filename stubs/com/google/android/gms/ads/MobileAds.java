/* Stand-in for Google Mobile Ads' MobileAds: SDK start-up. There is no ad network to contact, so it
 * only records that the app initialised the SDK. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

public class MobileAds {
    static volatile boolean initialized;

    private MobileAds() {
    }

    public static void initialize(@NonNull Context context) {
        initialized = true;
        Log.i("MobileAds", "initialized for " + context.getPackageName());
    }
}
