package app.content;

import android.content.Context;

import app.binding.MainBinding;
import ads3.BackgroundTask;
import app.session.StartCallback;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Serializes session start requests and notifies the callbacks waiting on them.
 */
public final class SessionController {

    public final ClientHost owner;

    /**
     * Guards the state, the pending callbacks and the retry delay.
     */
    public final ReentrantLock lock;

    /**
     * Signaled when the retry delay is reset.
     */
    public final Condition stateChanged;

    /**
     * Current state code, starting at 1; 0 is invalid.
     */
    public volatile int state;

    /**
     * Callbacks waiting for the current start attempt.
     * Guarded by {@code lock}.
     */
    public final LinkedList pendingCallbacks;

    /** Request that started the session. */
    public MainBinding startRequest;

    /** Latest request received while the session was not idle. */
    public MainBinding retryRequest;

    /** Current retry delay, guarded by lock. */
    public long retryDelay;

    public BackgroundTask callbackHolder;

    public SessionController(final ClientHost owner) {
        this.owner = owner;
        this.lock = new ReentrantLock();
        this.stateChanged = this.lock.newCondition();
        this.state = 1;
        this.pendingCallbacks = new LinkedList();
        this.retryDelay = 1000L;
    }

    /**
     * Hands the result to all pending callbacks and clears them.
     */
    public static void dispatchResult(final SessionController controller, final int result,
            final String storedText) {
        // The callbacks are copied and cleared under the lock and then called outside it. A
        // callback can therefore call start() again, and callbacks added meanwhile wait for a
        // later dispatch.
        final ReentrantLock lock = controller.lock;
        lock.lock();
        final LinkedList pending = controller.pendingCallbacks;
        final ArrayList callbacks;
        try {
            if (pending.size() == 0) {
                return;
            }
            callbacks = new ArrayList<>(pending);
            pending.clear();
        } finally {
            lock.unlock();
        }
        for (final StartCallback callback : (ArrayList<StartCallback>) callbacks) {
            callback.onError(result, storedText);
        }
    }

    /**
     * Sets the current state (thread-safe).
     */
    public final void setState(final int state) {
        this.lock.lock();
        try {
            this.state = state;
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Starts a session or records the request for the running one.
     *
     * @return false if the request was refused or the start failed
     */
    public final boolean start(final Context context, final String userId,
            final Hashtable ownerRef, final StartCallback callback) {

        // Every outcome below must unlock exactly once. setState() and the nested lock() further
        // down rely on ReentrantLock being reentrant.
        this.lock.lock();

        boolean result;

        try {

            if (callback != null) {
                // The callback is queued before the state is checked, so in state 5 it is
                // completed during this same call.
                this.pendingCallbacks.addLast(callback);
            }

            final MainBinding request =
                    new MainBinding(this, context, userId, ownerRef);

            final int currentState = this.state;

            if (currentState == 0) {
                throw new NullPointerException();
            }

            result = true;

            // Maps states to branches: 1 starts a session, 2 and 3 only record the request, 4 also
            // resets the retry delay, 5 completes the pending callbacks, and anything else resets
            // the state to 1 and returns false.
            final int branch = currentState - 1;

            if (branch == 0) {

                this.startRequest = request;

                EventBuses.lifecycleBus.addObserver(new SessionObserver(this));

                final Context ctx = (Context) request.context;
                final String userId2 = (String) request.userId;
                final Hashtable ownerRef2 = (Hashtable) request.params;
                final ResultForwarder fwd = new ResultForwarder(this);

                if (!ClientHost.start(this.owner, ctx, userId2, ownerRef2, fwd)) {
                    this.pendingCallbacks.clear();
                    return false;
                }

                // Reached only when ClientHost.start succeeded. The controller leaves state 1 so
                // that later calls queue behind this start.
                this.setState(2);
            }

            else if (branch == 1 || branch == 2) {
                this.retryRequest = request;
            }

            else if (branch == 3) {
                this.retryRequest = request;

                // Reentrant acquire, since the lock is already held. signal() requires the lock to
                // be held.
                this.lock.lock();
                try {
                    // The delay goes back to its initial 1000 and a waiter on stateChanged wakes
                    // to use it.
                    this.retryDelay = 1000L;
                    this.stateChanged.signal();
                } finally {
                    this.lock.unlock();
                }
            }

            else if (branch == 4) {
                // failPending() releases only its own hold, so here the callbacks run while
                // start() still holds the lock.
                this.failPending();
            }

            else {
                this.setState(1);
                return false;
            }

        } finally {
            this.lock.unlock();
        }

        return result;
    }

    /**
     * Completes all pending callbacks and clears them.
     */
    public final void failPending() {
        // Same copy-then-call pattern as dispatchResult, but callbacks receive onComplete()
        // instead of onError().
        final ReentrantLock lock = this.lock;
        lock.lock();
        final LinkedList pending = this.pendingCallbacks;
        final ArrayList copy;
        try {
            if (pending.size() == 0) {
                return;
            }
            copy = new ArrayList<>(pending);
            pending.clear();
        } finally {
            lock.unlock();
        }
        for (final StartCallback callback : (ArrayList<StartCallback>) copy) {
            callback.onComplete();
        }
    }
}
