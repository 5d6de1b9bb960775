/* Stand-in for Google Mobile Ads' AdMobAdapter: the key under which an AdRequest carries AdMob's own
 * network extras (e.g. "collapsible" for a collapsible banner). */
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public final class AdMobAdapter implements MediationExtrasReceiver {
}
