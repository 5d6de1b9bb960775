/*
 * Runnable whose mode is fixed by its constructor. The session mode holds the banner wrapper only
 * weakly and re-posts itself on the wrapper's shared handler until the wrapper is collected. The
 * network mode ends a single mediation network attempt as failed.
 */
package ads.core;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.corpmailru.adsession.AdSession;

import logging.DebugLog;

import java.lang.ref.WeakReference;

// Type 0 polls until the tracked banner is collected, then finishes the OM session;
// type 1 reports a mediation network timeout.
public final class TimeoutTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;

    public TimeoutTask(MediationEngine mediationEngine, NetworkConfig networkConfig) {
        this.type = 1;
        this.target = mediationEngine;
        this.payload = networkConfig;
    }

    public TimeoutTask(BannerMarkupWrapper ref, AdSession session) {
        this.type = 0;
        // Weak, so this pending task does not keep the wrapper alive and can detect when it has
        // been collected.
        this.payload = new WeakReference(ref);
        this.target = session;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object target = this.target;
        Object payload = this.payload;
        switch (type) {
            case 0:
                if (((BannerMarkupWrapper) ((WeakReference) payload).get()) == null) {
                    DebugLog.log(null, "OmTracker: AdSession finished by cleaning references");
                    ((AdSession) target).finish();
                    return;
                }
                Handler handler = BannerMarkupWrapper.handler;
                // Re-checks every 7000 ms, and the chain stops only once the wrapper is gone.
                handler.postDelayed(this, 7000L);
                return;
            default:
                NetworkConfig networkConfig = (NetworkConfig) payload;
                DebugLog.log(null, "MediationEngine: Timeout for " + networkConfig.networkName + " ad network");
                MediationEngine engine = (MediationEngine) target;
                Context context = engine.getContext();
                // The timeout event is skipped when there is no context, but the network is
                // finished as failed either way.
                if (context != null) {
                    EventTracker.logEvent(networkConfig.options, "networkTimeout", -1, context);
                }
                engine.finishNetwork(networkConfig, false);
                return;
        }
    }
}
