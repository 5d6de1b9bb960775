/*
 * Loads an ad from a preset NativeAdapter when one was supplied, and falls back to BaseRenderer's
 * loading otherwise.
 */
package ads.core;

import android.content.Context;

import app.feature.PlatformBridge;
import tracking.AdEventTracker;
import callback.AdCallback;

public final class PromoRenderer extends BaseRenderer {
    public final NativeAdapter nativeAdapter;

    public PromoRenderer(PlatformBridge owner, AdRequest2 adRequest2, AdEventTracker cb, NativeAdapter nativeAdapter2) {
        super(owner, adRequest2, cb);
        nativeAdapter = nativeAdapter2;
    }

    @Override
    public final void loadAd(AdNetworkSession multiListenAdsController, Context context, AdCallback exceptionWrapper) {
        ListenerAdapter listenerAdapter = new ListenerAdapter(4);
        NativeAdapter nativeAdapter2 = nativeAdapter;
        if (nativeAdapter2 != null) {
            NativeAdapter makeRenderableAd = (NativeAdapter) createAd(nativeAdapter2, listenerAdapter, context);
            // The callback gets the created ad, or null together with the error the listener
            // adapter collected when creation returned null; the error is dropped when an ad
            // exists.
            exceptionWrapper.onResult(makeRenderableAd, makeRenderableAd == null ? (AdError2) listenerAdapter.target : null);
            return;
        }
        super.loadAd(multiListenAdsController, context, exceptionWrapper);
    }
}
