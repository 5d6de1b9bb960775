/* Stand-in for Google Mobile Ads' LoadAdError: the AdError a failed ad load reports. The stand-in's
 * loads never fail, so only callers (and tests) build one. */
package com.google.android.gms.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, @NonNull String message, @NonNull String domain,
                       @Nullable AdError cause, @Nullable ResponseInfo responseInfo) {
        super(code, message, domain);
    }
}
