/*
 * Resolves a current Activity. The one held weakly in activityRef wins; when it is missing or
 * collected, the first element of the shared synchronized activities set is used, or null if that
 * set is empty.
 */
package app.content;

import android.app.Activity;

import app.state.MapHolder;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class ActivityTracker2 {

    public static final MapHolder activityRef = new MapHolder(6);
    public static final Set activities = Collections.synchronizedSet(new WeakHashSet(new WeakHashMap()));
    public static final MapHolder stashedActivityRef = new MapHolder(6);

    public static Activity getCurrentActivity() {
        WeakReference weakRef = (WeakReference) activityRef.value;
        Activity activity = weakRef != null ? (Activity) weakRef.get() : null;
        if (activity != null) {
            return activity;
        }

        Set set = activities;
        // The set is locked for the whole iteration, which a synchronized set's iterator requires.
        synchronized (set) {
            Iterator it = set.iterator();
            if (it.hasNext()) {
                activity = (Activity) it.next();
            } else {
                activity = null;
            }
        }
        return activity;
    }
}
