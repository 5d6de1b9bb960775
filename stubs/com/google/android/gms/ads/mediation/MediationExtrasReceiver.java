/* Stand-in for Google Mobile Ads' MediationExtrasReceiver: marks an adapter class that network extras
 * (AdRequest.Builder.addNetworkExtrasBundle) are addressed to. */
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
