package ads.core;

import android.view.View;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import visibility.VisibilityTracker;

/**
 * Keeps one tracker bound to each view. Views are held weakly as keys and trackers
 * through weak references.
 */
public abstract class ViewTracker {

    /**
     * Binds a tracker to the given view, first dropping the tracker's old entry and
     * unbinding the tracker previously bound to the view.
     */
    public static void bindTracker(View view, VisibilityTracker tracker) {
        // Removes this tracker's earlier entry, or a collected entry found first, before
        // rebinding.
        removeTracker(tracker);
        Reference<VisibilityTracker> prev = trackers.get(view);
        if (prev != null) {
            VisibilityTracker previous = prev.get();
            if (previous != null) { previous.unbind(); }
        }
        trackers.put(view, new WeakReference<>(tracker));
    }

    /** Removes the first entry whose tracker is the given one or has been collected. */
    public static void removeTracker(VisibilityTracker tracker) {
        for (Map.Entry<View, Reference<VisibilityTracker>> entry : trackers.entrySet()) {
            Reference<VisibilityTracker> ref = entry.getValue();
            if (ref == null) { continue; }
            VisibilityTracker t = ref.get();
            if (t == null || t == tracker) {
                // Returning right after the removal stops iteration over a map that has just been
                // modified.
                trackers.remove(entry.getKey());
                return;
            }
        }
    }

    /**
     * WeakHashMap is not synchronized, so all access must stay on one thread.
     */
    public static final WeakHashMap<View, Reference<VisibilityTracker>> trackers = new WeakHashMap<>();
}
