/*
 * Holds mediation parameters for a list of pending entries and posts a single ResultTask carrying
 * them along with the stored result's data. run handles the timeout path and then calls finish.
 */
package ads.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import debug.DebugLog;
import logging.AdLog;
import dispatch.ResultTask;

public final class MediationParamsLoader implements Runnable {
    public final DebounceScheduler timer;
    public final List pending;
    public final Context context;
    public volatile MediationResult result;
    public volatile int pendingCount;
    public final Map params;

    public MediationParamsLoader(String id, ArrayList pending, Context context, MediationResult result) {
        timer = new DebounceScheduler(10000);
        this.pending = pending;
        this.context = context;
        this.result = result;
        pendingCount = pending.size();
        // With nothing pending, params is an immutable empty map; otherwise a HashMap to be
        // filled.
        params = pendingCount == 0 ? Collections.emptyMap() : new HashMap();
    }

    /**
     * Synchronized, and clears result before posting, so the ResultTask is posted and the timer
     * closed at most once; later calls only log.
     */
    public final void finish() {
        synchronized (this) {
            MediationResult result2 = result;
            if (result2 != null) {
                result = null;
                // The stored result's fields are forwarded unchanged, with params in the parameter
                // slot.
                TaskRunner.post(new ResultTask(result2.adapter, result2.placement, result2.type, params, result2.data, result2.extras, result2.flags, 4));
                timer.close();
            } else {
                AdLog.info(null, "MediationParamsLoader: onResult has already been called");
            }
        }
    }

    @Override
    public final void run() {
        AdLog.info(null, "MediationParamsLoader: loading timeout");
        Iterator iterator = pending.iterator();
        if (iterator.hasNext()) {
            DebugLog.warn(iterator.next());
            throw null;
        }
        finish();
    }
}
