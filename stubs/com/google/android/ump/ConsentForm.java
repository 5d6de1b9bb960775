/* Stand-in for Google UMP's ConsentForm: only its dismissed-listener type, which
 * UserMessagingPlatform.loadAndShowConsentFormIfRequired calls back. */
package com.google.android.ump;

import androidx.annotation.Nullable;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError formError);
    }
}
