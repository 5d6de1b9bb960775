/*
 * Subscriber whose mode 1 first schedules an update when one is pending and then runs the base
 * subscription. Every other mode goes straight to the base.
 */
package app.content;

import java.util.Observer;

import app.sdk.SdkState;
import app.sdk.UpdateScheduler;

public final class ObserverBinder extends ObserverSubscriber {
    public final int mode;

    public ObserverBinder(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean subscribe(Observer observer) {
        switch (this.mode) {
            case 1:
                if (SdkState.hasPendingUpdate()) {
                    UpdateScheduler.schedule(true);
                }
                // fall through to super.subscribe
            default:
                return super.subscribe(observer);
        }
    }
}
