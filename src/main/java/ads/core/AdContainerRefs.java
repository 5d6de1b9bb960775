/*
 * Holds an ad container's state as weak references to its container view, media object and
 * session, so keeping this object does not stop them from being garbage-collected. Each accessor
 * unwraps its reference and returns null when the reference was never set or has been cleared.
 */
package ads.core;

import android.view.ViewGroup;

import session.SessionHandle;
import util.MediaUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class AdContainerRefs {
    /**
     * Not initialized here, unlike pendingItems, so it stays null until something assigns it.
     */
    public ArrayList items;
    public final ArrayList pendingItems = new ArrayList<>();

    public boolean released = false;
    public WeakReference containerRef;
    public WeakReference mediaRef;
    public WeakReference sessionRef;

    public WeakReference pendingRefF;
    public WeakReference pendingRefG;
    public WeakReference pendingRefH;
    public WeakReference pendingRefI;
    public WeakReference pendingRefJ;
    public WeakReference pendingRefK;
    public WeakReference pendingRefL;
    public WeakReference pendingRefM;
    public WeakReference pendingRefN;
    public WeakReference pendingRefO;

    public final void releaseMedia() {
        WeakReference mediaRef = this.mediaRef;
        if (mediaRef != null) {
            // get() returns null once the media object has been collected, and that null is passed
            // on to MediaUtils.release.
            MediaUtils.release(mediaRef.get());
        }
    }

    public final SessionHandle getSession() {
        WeakReference weakRef = this.sessionRef;
        if (weakRef != null) {
            return (SessionHandle) weakRef.get();
        }
        return null;
    }

    public final ViewGroup getContainer() {
        WeakReference weakRef = this.containerRef;
        if (weakRef != null) {
            return (ViewGroup) weakRef.get();
        }
        return null;
    }
}
