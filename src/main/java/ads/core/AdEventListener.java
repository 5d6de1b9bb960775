/*
 * Callbacks that report an ad's load, failure, display and view attachment, each tied to its
 * AdSpec.
 */
package ads.core;

import android.content.Context;
import android.view.View;

public interface AdEventListener {

    void onAdLoaded2(AdSpec adSpec, Context context);

    void onAdFailed(AdSpec adSpec, String message, int code, Context context);

    void onAdShown(AdSpec adSpec, Context context);

    void onAdViewAttached(AdSpec adSpec, View view);
}
