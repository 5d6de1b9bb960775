/*
 * Exposes a WeakHashMap's keys as a Set, so members are held weakly and drop out once nothing else
 * reaches them strongly. Each member maps to this set as a non-null marker, so add and remove can
 * report a change by testing the old value against null.
 */
package app.content;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class WeakHashSet extends AbstractSet implements Set, Serializable {
    /**
     * Transient, so serializing the set writes none of its members.
     */
    public final transient WeakHashMap map;

    public WeakHashSet(final WeakHashMap map) {
        this.map = map;
    }

    @Override
    public final boolean add(final Object o) {
        return this.map.put(o, this) == null;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final Object clone() {
        // The entries are copied into a new WeakHashMap, so later changes to either set leave the
        // other alone.
        return new WeakHashSet(new WeakHashMap(this.map));
    }

    @Override
    public final boolean contains(final Object o) {
        return this.map.containsKey(o);
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return this.map.keySet().iterator();
    }

    @Override
    public final boolean remove(final Object o) {
        return this.map.remove(o) != null;
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
