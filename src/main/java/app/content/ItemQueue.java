/*
 * Queue that also supports reading and removing elements by position.
 */
package app.content;

import java.util.Queue;

public interface ItemQueue extends Queue
{
    Object get(int position);

    void removeAt(int pos);
}
