/*
 * Queue base whose iterator is a RecordIterator over this queue; subclasses supply the other queue
 * operations.
 */
package app.content;

import java.util.AbstractQueue;
import java.util.Iterator;

public abstract class IterableQueue extends AbstractQueue implements ItemQueue {
    @Override
    public final Iterator iterator() {
        return new RecordIterator(this);
    }
}
