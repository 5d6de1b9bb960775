/*
 * Map whose values are held through TaggedWeakRef objects created with the map's CleanupQueue, so
 * an entry can go away once its value is collected. Each operation drains that queue first and
 * removes the keys of collected values. get and remove then unwrap the reference, returning null
 * when the value is gone. entrySet, values, equals, hashCode and toString throw
 * UnsupportedOperationException.
 */
package app.content;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public final class WeakValueMap extends AbstractMap {
    public final CleanupQueue referenceQueue = new CleanupQueue();
    public final HashMap valueMap = new HashMap();

    public final void expungeStaleEntries() {
        while (true) {
            TaggedWeakRef ref = (TaggedWeakRef) this.referenceQueue.pollEntry();
            if (ref == null) {
                return;
            }
            // The key is removed only if it still maps to this same reference, so a newer value
            // stored under the key after the old one was collected is kept.
            if (this.valueMap.get(ref.tag) == ref) {
                this.valueMap.remove(ref.tag);
            }
        }
    }

    @Override
    public final void clear() {
        this.valueMap.clear();
        // Pending references are drained as well, so later calls do not process entries that no
        // longer exist.
        do {
        } while (this.referenceQueue.pollEntry() != null);
    }

    @Override
    public final boolean containsKey(Object key) {
        expungeStaleEntries();
        return this.valueMap.containsKey(key);
    }

    @Override
    public final boolean containsValue(Object value) {
        expungeStaleEntries();
        for (TaggedWeakRef ref : (Collection<TaggedWeakRef>) this.valueMap.values()) {
            // The argument must be non-null; a collected value reads as null and never matches.
            if (value.equals(ref.get())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Set entrySet() {
        expungeStaleEntries();
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean equals(Object obj) {
        expungeStaleEntries();
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object get(Object key) {
        expungeStaleEntries();
        TaggedWeakRef ref = (TaggedWeakRef) this.valueMap.get(key);
        if (ref != null) {
            return ref.get();
        }
        return null;
    }

    @Override
    public final int hashCode() {
        expungeStaleEntries();
        throw new UnsupportedOperationException();
    }

    @Override
    public final Set keySet() {
        expungeStaleEntries();
        // Returns the backing map's live key set, so a key whose value is collected later stays in
        // it until some call drains the queue.
        return this.valueMap.keySet();
    }

    @Override
    public final Object put(Object key, Object value) {
        expungeStaleEntries();
        HashMap map = this.valueMap;
        CleanupQueue q = this.referenceQueue;
        q.getClass();
        // If the replaced value is collected later, the reference check in expungeStaleEntries
        // keeps this new entry. Returns the old value, or null when there was none or it was
        // already collected.
        TaggedWeakRef old = (TaggedWeakRef) map.put(key, new TaggedWeakRef(key, value, q));
        if (old != null) {
            return old.get();
        }
        return null;
    }

    @Override
    public final Object remove(Object key) {
        expungeStaleEntries();
        TaggedWeakRef old = (TaggedWeakRef) this.valueMap.remove(key);
        if (old != null) {
            return old.get();
        }
        return null;
    }

    @Override
    public final int size() {
        // The count can include keys whose values are collected but whose references are not yet
        // queued.
        expungeStaleEntries();
        return this.valueMap.size();
    }

    @Override
    public final String toString() {
        expungeStaleEntries();
        throw new UnsupportedOperationException();
    }

    @Override
    public final Collection values() {
        expungeStaleEntries();
        throw new UnsupportedOperationException();
    }
}
