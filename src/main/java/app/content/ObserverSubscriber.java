/*
 * Decides whether an observer can proceed now: subscribe returns true when the SDK is not busy and
 * initialisation has completed. Otherwise it leaves the observer registered on the error or
 * network bus to be notified later, and returns false.
 */
package app.content;

import java.util.Observer;
import java.util.concurrent.atomic.AtomicBoolean;

import app.sdk.SdkState;
import app.tags.InitState;

public abstract class ObserverSubscriber {
    public volatile PendingRequest pendingRequest;

    /**
     * The pending request is cleared, under the subscriber's lock, only if it is still the given
     * request, so a newer request stored in the meantime survives.
     */
    public static void clearIfSame(ObserverSubscriber subscriber, PendingRequest request) {
        synchronized (subscriber) {
            if (subscriber.pendingRequest == request) {
                subscriber.pendingRequest = null;
            }
        }
    }

    public boolean subscribe(Observer observer) {
        if (SdkState.isBusy()) {
            EventBuses.errorBus.addObserver(observer);
            // The state is checked again after registering. If it changed between the first check
            // and addObserver, the observer is removed and the caller proceeds, so no notification
            // is missed.
            if (SdkState.isBusy()) {
                return false;
            }
            EventBuses.errorBus.deleteObserver(observer);
        }
        SdkCore tapjoyConnectCore = SdkCore.instance;
        InitState initState = tapjoyConnectCore.initState;
        if (initState == null || !((AtomicBoolean) initState.completed).get()) {
            EventBuses.networkBus.addObserver(observer);
            initState = tapjoyConnectCore.initState;
            // The same register-then-recheck pattern applies to initialisation, reading initState
            // afresh because it may have been set in the meantime.
            if (initState == null || !((AtomicBoolean) initState.completed).get()) {
                return false;
            }
            EventBuses.networkBus.deleteObserver(observer);
        }
        return true;
    }
}
