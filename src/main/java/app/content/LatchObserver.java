/*
 * One-shot observer: on its first notification it unregisters from the lifecycle bus, records
 * whether the data was Boolean.TRUE, and releases the latch so that a waiting thread can read the
 * result.
 */
package app.content;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;

import app.sdk.BooleanHolder;

public final class LatchObserver implements Observer {
    public final BooleanHolder holder;
    public final CountDownLatch latch;

    public LatchObserver(BooleanHolder holder, CountDownLatch latch) {
        this.holder = holder;
        this.latch = latch;
    }

    @Override
    public void update(Observable observable, Object data) {
        Observable bus = EventBuses.lifecycleBus;
        bus.deleteObserver(this);
        // Null or non-Boolean data is recorded as false.
        holder.value = Boolean.TRUE.equals(data);
        latch.countDown();
    }
}
