/*
 * Iterates an IterableQueue by index and reads its size on every hasNext, so the queue's current
 * length decides when iteration ends.
 */
package app.content;

import java.util.Iterator;

public final class RecordIterator implements Iterator {

    public final IterableQueue records;
    public int cursor;

    public RecordIterator(final IterableQueue records) {
        this.records = records;
        this.cursor = 0;
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.records.size();
    }

    @Override
    public final Object next() {
        return this.records.get(this.cursor++);
    }

    @Override
    public final void remove() {
        // Removal works only when cursor is 1, that is, after exactly one next since creation or
        // the last remove; cursor then returns to 0.
        if (this.cursor != 1) {
            final UnsupportedOperationException e =
                    new UnsupportedOperationException("For the first element only");
            throw e;
        }
        this.records.removeAt(1);
        this.cursor = 0;
    }

}
