/*
 * Keeps a file-backed queue of Event records and falls back to an in-memory LinkedList queue
 * whenever the file store fails. Each public access synchronizes on lock. Any exception from the
 * store triggers reset, and the call then returns a neutral value: 0, true, null or nothing.
 */
package app.content;

import app.adchoices.AdChoicesHelper;
import java.io.Closeable;
import java.io.File;
import java.io.Flushable;
import java.util.LinkedList;

public final class DiskQueue implements Flushable {

    public final File file;
    public ItemQueue store;
    /**
     * Always this instance; size, isEmpty, peek, remove and flush all synchronize on it, and reset
     * relies on its callers holding it.
     */
    public final DiskQueue lock;

    public DiskQueue(final File file) {
        this.file = file;
        this.lock = this;
        try {
            this.store =  new BufferedQueue(new ItemStore(file, new AdChoicesHelper(23)));
        } catch (Exception e) {
            // If the file store cannot be built, the file is deleted and the queue starts out in
            // memory.
            this.reset();
        }
    }

    public final int size() {
        synchronized (this.lock) {
            try {
                return this.store.size();
            } catch (Exception e) {
                this.reset();
                return 0;
            }
        }
    }

    public final boolean isEmpty() {
        synchronized (this.lock) {
            try {
                return this.store.isEmpty();
            } catch (Exception e) {
                this.reset();
                return true;
            }
        }
    }

    public final Event peek(final int index) {
        synchronized (this.lock) {
            try {
                return (Event) this.store.get(index);
            } catch (Exception e) {
                this.reset();
                return null;
            }
        }
    }

    public final void remove(final int index) {
        synchronized (this.lock) {
            try {
                this.store.removeAt(index);
            } catch (Exception e) {
                this.reset();
            }
        }
    }

    /**
     * The file is deleted before the old store is closed, and the replacement queue starts empty,
     * so records held only in the failed store are not carried over.
     */
    public final void reset() {
        this.file.delete();
        if (this.store instanceof Closeable) {
            try {
                ((Closeable) this.store).close();
            } catch (Exception e2) {
                // do nothing
            }
        }
        this.store = new MemoryQueueStore(new LinkedList<>());
    }

    @Override
    public final void flush() {
        synchronized (this.lock) {
            // A store that is not Flushable is skipped without error.
            if (this.store instanceof Flushable) {
                try {
                    ((Flushable) this.store).flush();
                } catch (Exception e) {
                    this.reset();
                }
            }
        }
    }

}
