/* Stand-in for Google UMP's UserMessagingPlatform: one ConsentInformation per application. An update
 * posts success on the main looper with status NOT_REQUIRED, as for a user outside the regulated
 * regions; so no form is ever required, and loadAndShowConsentFormIfRequired posts
 * onConsentFormDismissed(null). */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public final class UserMessagingPlatform {
    private static LocalConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    /** One per application (a new Application, as in each Robolectric test, starts from UNKNOWN). */
    @NonNull
    public static synchronized ConsentInformation getConsentInformation(@NonNull Context context) {
        Context app = context.getApplicationContext();
        if (consentInformation == null || consentInformation.app != app) {
            consentInformation = new LocalConsentInformation(app);
        }
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(@NonNull Activity activity,
            @NonNull ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
        new Handler(Looper.getMainLooper()).post(() -> onConsentFormDismissedListener.onConsentFormDismissed(null));
    }

    private static final class LocalConsentInformation implements ConsentInformation {
        private final Context app;
        private volatile int consentStatus = ConsentStatus.UNKNOWN;

        LocalConsentInformation(Context app) {
            this.app = app;
        }

        @Override
        public void requestConsentInfoUpdate(@NonNull Activity activity, @NonNull ConsentRequestParameters params,
                                             @NonNull OnConsentInfoUpdateSuccessListener onSuccess,
                                             @NonNull OnConsentInfoUpdateFailureListener onFailure) {
            new Handler(Looper.getMainLooper()).post(() -> {
                consentStatus = ConsentStatus.NOT_REQUIRED;
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public int getConsentStatus() {
            return consentStatus;
        }

        @Override
        public boolean canRequestAds() {
            return consentStatus == ConsentStatus.NOT_REQUIRED || consentStatus == ConsentStatus.OBTAINED;
        }
    }
}
