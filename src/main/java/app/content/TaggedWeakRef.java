/*
 * Weakly references referent while keeping a strong tag, which stays readable after the referent
 * is collected and this reference reaches queue.
 */
package app.content;

import java.lang.ref.WeakReference;

public final class TaggedWeakRef extends WeakReference {
    public final Object tag;

    public TaggedWeakRef(final Object tag, final Object referent, final CleanupQueue queue) {
        super(referent, queue);
        this.tag = tag;
    }
}
