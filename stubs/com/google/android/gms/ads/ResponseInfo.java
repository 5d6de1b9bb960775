/* Stand-in for Google Mobile Ads' ResponseInfo: only the type of LoadAdError's constructor parameter.
 * No ad network answers here, so there is no response to describe. */
package com.google.android.gms.ads;

public final class ResponseInfo {
    private ResponseInfo() {
    }
}
