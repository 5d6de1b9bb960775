/* Stand-in for Google Mobile Ads' AdActivity: the activity a full-screen ad runs in. The stand-in
 * shows no ad UI and never starts it; callers only test `activity is AdActivity`. */
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
