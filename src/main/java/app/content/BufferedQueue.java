/*
 * Presents an ItemStore plus unflushed additions as one queue with indexed access. Store items are
 * cached in head as they are read, offered items wait in tail until flush appends them to the
 * store, and size counts both. Reads and removals keep head a prefix of the store. Once head holds
 * the whole store, fullyLoaded sends later reads straight to tail.
 */
package app.content;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.util.LinkedList;

import app.collections.Preconditions2;

public final class BufferedQueue extends IndexedQueue implements Flushable, Closeable {

  public final ItemStore source;

  /**
   * True once head holds every store item; flush then also copies tail into head to keep it true.
   */
  public boolean fullyLoaded;

  public final LinkedList tail;

  public final LinkedList head;

  /**
   * Store count plus pending tail items; it starts at source.count.
   */
  public int size;

  public BufferedQueue(ItemStore source) {
    this.source = source;
    this.head = new LinkedList();
    this.tail = new LinkedList();
    // An empty store counts as fully loaded from the start, so get and peek go directly to tail.
    this.fullyLoaded = (this.size = source.count) == 0;
  }

  @Override
  public final void removeAt(int index) {
    if (index < 1 || index > size) {
      throw new IndexOutOfBoundsException();
    }
    LinkedList head = this.head;
    int headSize = head.size();
    ItemStore source = this.source;
    if (index <= headSize) {
      Preconditions2.dropFirst(index, head);
      source.removeAt(index);
    } else {
      head.clear();
      LinkedList tail = this.tail;
      // Cut point inside tail: with size 10 and 3 tail items, index 9 gives 3 + 9 - 10 = 2, so the
      // whole store goes and 2 tail items are dropped.
      int tailIndex = tail.size() + index - size;
      // Negative means the cut ends inside the store; head was cleared, so later reads reload from
      // the new store front.
      if (tailIndex < 0) {
        source.removeAt(index);
      } else {
        source.clear();
        fullyLoaded = true;
        if (tailIndex > 0) {
          Preconditions2.dropFirst(tailIndex, tail);
        }
      }
    }
    size -= index;
  }

  @Override
  public final void close() throws IOException {
    Closeable source = this.source;
    try {
      // flush runs first so tail items reach the store; the finally still closes the store if
      // flush throws.
      flush();
    } finally {
      if (source instanceof Closeable) {
        ((Closeable) source).close();
      }
    }
  }

  @Override
  public final void finalize() throws Throwable {
    close();
    super.finalize();
  }

  @Override
  public final void flush() {
    LinkedList tail = this.tail;
    if (!tail.isEmpty()) {
      source.addAll(tail);
      // Copying into head keeps fullyLoaded true; size is unchanged because items only move.
      if (fullyLoaded) {
        head.addAll(tail);
      }
      tail.clear();
    }
  }

  @Override
  public final Object get(int index) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException();
    }
    LinkedList head = this.head;
    int headSize = head.size();
    if (index < headSize) {
      return head.get(index);
    }
    boolean fullyLoaded = this.fullyLoaded;
    LinkedList tail = this.tail;
    if (fullyLoaded) {
      return tail.get(index - headSize);
    }
    Object next;
    ItemStore source = this.source;
    int sourceSize = source.count;
    if (index < sourceSize) {
      Object value = null;
      // Every store item from headSize up to index is cached, so later gets in that range are
      // served by head.
      for (; headSize <= index; headSize++) {
        next = source.get(headSize);
        value = next;
        head.add(value);
      }
      next = value;
      // When the items after index are exactly the tail, the store has been read to its end: size
      // 5 with 2 tail items and get(2) gives 2 + 3 = 5.
      if (tail.size() + (index + 1) == size) {
        fullyLoaded = true;
        this.fullyLoaded = fullyLoaded;
      }
    } else {
      next = tail.get(index - sourceSize);
    }
    return next;
  }

  @Override
  public final boolean offer(Object value) {
    tail.add(value);
    size++;
    return true;
  }

  @Override
  public final Object peek() {
    if (size < 1) {
      return null;
    }
    LinkedList head = this.head;
    if (!head.isEmpty()) {
      return head.element();
    }
    boolean fullyLoaded = this.fullyLoaded;
    LinkedList tail = this.tail;
    if (fullyLoaded) {
      return tail.element();
    }
    boolean fullyLoaded2;
    Object element = source.peek();
    head.add(element);
    int size = this.size;
    // Loaded when head plus tail already cover size, as with a store of one item.
    fullyLoaded2 = size == tail.size() + head.size();
    fullyLoaded = fullyLoaded2;
    this.fullyLoaded = fullyLoaded;
    return element;
  }

  @Override
  public final Object poll() {
    Object o;
    if (size < 1) {
      return null;
    }
    LinkedList head = this.head;
    boolean fullyLoaded;
    Object remove;
    ItemStore source;
    int listSize;
    if (head.isEmpty() == false) {
      remove = head.remove();
      o = remove;
      source = this.source;
      // The store drops the leading item as well, so head stays its prefix.
      source.removeAt(1);
    } else {
      fullyLoaded = this.fullyLoaded;
      LinkedList tail = this.tail;
      if (fullyLoaded) {
        Object remove2 = tail.remove();
        o = remove2;
      } else {
        source = this.source;
        remove = source.remove();
        o = remove;
        listSize = size;
        // The removed item was the store's last when only the tail remains afterward.
        fullyLoaded = listSize == tail.size() + 1;
        this.fullyLoaded = fullyLoaded;
      }
    }
    size--;
    return o;
  }

  @Override
  public final int size() {
    return size;
  }
}
