/*
 * Runs one of three background jobs chosen by mode, and target, state and data hold different
 * objects in each mode. Mode 0 builds an ad unit's views on the main thread once, then loads its
 * web content from an endpoint or from inline HTML. Mode 1 keeps reconnecting a session while a
 * connectivity receiver is registered: it waits on a lifecycle latch after each connect and backs
 * off between dropped attempts. Mode 2 is a sender thread started by its constructor. enqueue adds
 * events to a disk-backed queue and wakes the thread through setSignaled, and run batches the head
 * of the queue, posts it and sleeps in waitFor between rounds.
 */
package ads3;

import app.content.EventBatch;
import app.content.UserInfo;
import app.content.LatchObserver;
import app.content.DiskQueue;
import app.content.EventSource;
import app.content.SessionController;
import app.content.ClockSync;
import app.content.EventBuses;
import app.content.ClientHost;
import app.content.Event;
import app.content.EventDispatcher;
import app.util.AdListenerTaskHelper;
import util.NavigationUtils;
import connectivity.ConnectivityReceiver;
import translate.model.AdNetworkListener;
import logging.Logger;
import binding.MainBinding;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import com.tapjoy.TJAdUnitActivity;

import java.io.File;
import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public final class BackgroundTask implements Runnable {
    // 0: ad unit loading, 1: connection loop, 2: event queue sender
    public final int mode;
    /**
     * Mode 0 holds the AdUnit2 and mode 1 the SessionController. Mode 2 holds the sender; while it
     * is null, queued events are only flushed and the thread waits with no timeout.
     */
    public Object target;
    /**
     * Mode 0 holds the given Context. Mode 1 holds the request's Context, which run stores so the
     * finally block can unregister with it. Mode 2 holds the DiskQueue of pending events.
     */
    public Object state;
    /**
     * Mode 0 holds the AdUnitConfig and mode 1 the ConnectivityReceiver. Mode 2 holds the same
     * DiskQueue as state, used as the monitor for waitFor and setSignaled.
     */
    public final Object data;
    /**
     * In mode 2, true means send now: it skips the batching delay, and each waitFor clears it. In
     * mode 1, a set flag after the latch opens ends the loop instead of retrying.
     */
    public boolean signaled;
    
    /**
     * Blocks the sender on the queue monitor until setSignaled notifies it. A positive delay gives
     * a timed wait, such as 300000 ms after a failed post. Zero waits with no timeout, but only
     * when there is no sender or the queue is empty; otherwise it returns at once for another
     * round.
     */
    public final void waitFor(long delay) throws InterruptedException {
        if (delay > 0L) {
            synchronized (((DiskQueue)this.data)) {
                this.signaled = false;
                ((DiskQueue)this.data).wait(delay);
            }
        }
        else {
            synchronized (((DiskQueue)this.data)) {
                this.signaled = false;
                if (this.target == null || ((DiskQueue)this.state).isEmpty()) {
                    ((DiskQueue)this.data).wait();
                }
            }
        }
    }
    
    /**
     * Adds the event under the queue lock. If the add throws, the queue is reset and the add is
     * retried once, and a second failure drops the event. Any other exception returns before
     * signaling.
     */
    public final void enqueue(final Event event) {
        try {
            final DiskQueue diskQueue = (DiskQueue)this.state;
            synchronized (diskQueue.lock) {
                try {
                    diskQueue.events.add(event);
                }
                catch (Exception ex) {
                    // Reset the queue and try once more
                    diskQueue.reset();
                    try {
                        diskQueue.events.add(event);
                    }
                    catch (Exception ex2) {}
                }
            }
        }
        catch (Exception ex) {
            return;
        }
        // With a sender attached, every enqueue wakes the thread; only the flag value differs.
        if (this.target != null) {
            // A non-CUSTOM event, or any event while forceSend is set, raises the flag so the next
            // batch goes out without the wait of up to 60 seconds. A CUSTOM event only wakes the
            // thread so it re-evaluates that wait.
            if (NavigationUtils.forceSend || event.source != EventSource.CUSTOM) {
                this.setSignaled(true);
            }
            else {
                this.setSignaled(false);
            }
        }
        else {
            ((DiskQueue)this.state).flush();
        }
    }
    
    /**
     * Both the flag write and the notify happen under the monitor the waiter holds, so the flag is
     * visible when the waiter resumes.
     */
    public final void setSignaled(final boolean signaled) {
        synchronized (((DiskQueue)this.data)) {
            this.signaled = signaled;
            ((DiskQueue)this.data).notify();
        }
    }
    
    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                final AdUnit2 adUnit = (AdUnit2)this.target;
                final Context context = (Context)this.state;
                // Views are built only on the main thread, only once per ad unit and only with a
                // context. Otherwise this step is skipped, and the load below still runs if an
                // earlier call built them.
                if (Looper.myLooper() == Looper.getMainLooper() && !adUnit.constructed && context != null) {
                    Logger.log("TJAdUnit", "Constructing ad unit", 3);
                    adUnit.constructed = true;
                    try {
                        adUnit.placeholderView = new View(context);
                        adUnit.webView = new AdWebView(context);
                        adUnit.webView.setWebViewClient(adUnit.webViewClient);
                        adUnit.webView.setWebChromeClient(adUnit.webChromeClient);
                    }
                    catch (Exception ex6) {
                        // If any web view setup throws, run returns without creating the video
                        // view or loading content.
                        Logger.log("TJAdUnit", ex6.getMessage(), 5);
                        return;
                    }
                    adUnit.videoView = new VideoView(context);
                    adUnit.videoView.setOnCompletionListener(adUnit);
                    adUnit.videoView.setOnErrorListener(adUnit);
                    adUnit.videoView.setOnPreparedListener(adUnit);
                    // 4 is View.INVISIBLE, so the video view starts hidden.
                    adUnit.videoView.setVisibility(4);
                    final AdUnitListener listener = adUnit.listener = new AdUnitListener(adUnit, 1);
                    adUnit.handler = new AdUnitHandler(listener);
                    if (context instanceof TJAdUnitActivity) {
                        adUnit.activity = (TJAdUnitActivity)context;
                    }
                }
                // contentLoading is raised before the load and lowered on every error path, so it
                // stays true only when a load call was issued.
                if (adUnit.constructed) {
                    Logger.log("TJAdUnit", "Loading ad unit content", 4);
                    adUnit.contentLoading = true;
                    final AdUnitConfig adUnitConfig = (AdUnitConfig)this.data;
                    try {
                        if (!TextUtils.isEmpty(adUnitConfig.endpoint)) {
                            // With headers set, the endpoint is requested by POST with a null
                            // body; otherwise it is loaded with a plain GET.
                            if (adUnitConfig.headers) {
                                adUnit.webView.postUrl(adUnitConfig.endpoint, null);
                            }
                            else {
                                adUnit.webView.loadUrl(adUnitConfig.endpoint);
                            }
                        }
                        else if (adUnitConfig.baseUrl != null && adUnitConfig.html != null) {
                            // Without an endpoint, baseUrl and html must both be non-null to load
                            // the inline HTML as UTF-8 text/html.
                            adUnit.webView.loadDataWithBaseURL(adUnitConfig.baseUrl, adUnitConfig.html, "text/html", "utf-8", null);
                        }
                        else {
                            Logger.logError("TJAdUnit", new AdNetworkListener(3, ErrorTypeValue.SDK_ERROR, "Error loading ad unit content"));
                            adUnit.contentLoading = false;
                        }
                    }
                    catch (Exception ex7) {
                        Logger.logError("TJAdUnit", new AdNetworkListener(3, ErrorTypeValue.SDK_ERROR, "Error loading ad unit content"));
                        adUnit.contentLoading = false;
                    }
                    final boolean contentLoading = adUnit.contentLoading;
                }
                return;
            }
            case 1: {
                ((SessionController)this.target).setState(3);
                final SessionController controller = (SessionController)this.target;
                // Under the controller lock, a pending retryRequest replaces startRequest and is
                // cleared, and the result is read before unlocking.
                controller.lock.lock();
                MainBinding startRequest;
                try {
                    final MainBinding retryRequest = controller.retryRequest;
                    if (retryRequest != null) {
                        controller.startRequest = retryRequest;
                        controller.retryRequest = null;
                    }
                    startRequest = controller.startRequest;
                }
                finally {
                    controller.lock.unlock();
                }
                // The request's context is kept in state so the finally block unregisters the
                // receiver from the same context it was registered on.
                this.state = (Context)startRequest.context;
                final IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                ((Context)this.state).registerReceiver((ConnectivityReceiver)this.data, intentFilter);
                try {
                    while (true) {
                        // Each attempt gets a new single-count latch, and the observer added to
                        // the lifecycle bus with it is what lets the await below return.
                        final CountDownLatch countDownLatch = new CountDownLatch(1);
                        EventBuses.lifecycleBus.addObserver(new LatchObserver(this, countDownLatch));
                        final SessionController current = (SessionController)this.target;
                        current.lock.lock();
                        MainBinding soapObject;
                        try {
                            // The retry request is re-read on each attempt, so one stored since
                            // the last attempt is used for this connection.
                            final MainBinding retryRequest = current.retryRequest;
                            if (retryRequest != null) {
                                current.startRequest = retryRequest;
                                current.retryRequest = null;
                            }
                            soapObject = current.startRequest;
                        }
                        finally {
                            current.lock.unlock();
                        }
                        // A failed connect reports result 1 and returns at once, with no backoff;
                        // the finally block still unregisters the receiver and fixes up the state.
                        if (!ClientHost.connect(((SessionController)this.target).owner, (Context)soapObject.context, (String)soapObject.url, (Hashtable)soapObject.params, null)) {
                            SessionController.dispatchResult((SessionController)this.target, 1, "Failed to connect");
                            return;
                        }
                        try {
                            // An interrupt is swallowed and handled the same as the latch opening.
                            countDownLatch.await();
                        }
                        catch (InterruptedException ex2) {}
                        // After the latch opens, a set flag ends the session: state becomes 5,
                        // pending work is failed and the loop returns.
                        if (this.signaled) {
                            ((SessionController)this.target).setState(5);
                            ((SessionController)this.target).failPending();
                            return;
                        }
                        // Otherwise result 3 is reported and the loop backs off before
                        // reconnecting.
                        SessionController.dispatchResult((SessionController)this.target, 3, "Failed to connect");
                        // Back off exponentially, capped at one hour
                        final long max = Math.max(((SessionController)this.target).retryDelay, 1000L);
                        ((SessionController)this.target).retryDelay = Math.min(max << 2, 3600000L);
                        // The wait uses the delay before the update. Starting from 1000 ms, waits
                        // run 1000, 4000, 16000, 64000, 256000 and 1024000 ms, then 3600000 ms
                        // each time, because the stored value is the wait times four, capped.
                        final SessionController sessionController = (SessionController)this.target;
                        final ReentrantLock lock = sessionController.lock;
                        lock.lock();
                        try {
                            sessionController.setState(4);
                            // State 4 marks the backoff, and await releases the lock while
                            // waiting. A signal before the timeout resets the delay to 1000 ms, so
                            // the next wait starts short again.
                            if (sessionController.stateChanged.await(max, TimeUnit.MILLISECONDS)) {
                                sessionController.retryDelay = 1000L;
                            }
                        }
                        catch (InterruptedException ex3) {}
                        finally {
                            // State 3 is restored whether the wait timed out, was signalled or was
                            // interrupted.
                            sessionController.setState(3);
                            lock.unlock();
                        }
                    }
                }
                finally {
                    ((Context)this.state).unregisterReceiver((ConnectivityReceiver)this.data);
                    final SessionController finished = (SessionController)this.target;
                    // callbackHolder is cleared only if it still points at this task, and only
                    // state 3 is moved back to 1.
                    if (finished.callbackHolder == this) {
                        finished.callbackHolder = null;
                    }
                    if (finished.state == 3) {
                        ((SessionController)this.target).setState(1);
                    }
                }
            }
            default: {
                try {
                    queue:
                    while (true) {
                        long delay = 0L;
                        while (true) {
                            EventBatch soapObject;
                            while (true) {
                                // A batch is built only with a sender attached, a non-empty queue
                                // and no pending delay; any other case flushes and waits. Beyond
                                // 10000 entries, the excess is cut from the head, so 10250 entries
                                // lose 250.
                                if (this.target != null && ((DiskQueue)this.state).size() > 0 && delay <= 0L) {
                                    // Drop the oldest entries beyond the cap
                                    if (((DiskQueue)this.state).size() > 10000) {
                                        ((DiskQueue)this.state).remove(((DiskQueue)this.state).size() - 10000);
                                    }
                                    final DiskQueue diskQueue = (DiskQueue)this.state;
                                    Event event;
                                    // If reading the head throws, the queue is reset and event
                                    // stays null, so this round falls through to flush and wait.
                                    synchronized (diskQueue.lock) {
                                        try {
                                            event = (Event)diskQueue.events.get(0);
                                        }
                                        catch (Exception ex) {
                                            diskQueue.reset();
                                            event = null;
                                        }
                                    }
                                    if (event != null) {
                                        final UserInfo user = event.user;
                                        // An event whose user has no idfa waits up to 3 s on the
                                        // init latch. Any event waits up to 3 s on the log latch
                                        // while the clock is unsynced, and is sent anyway on
                                        // timeout.
                                        if (user != null && user.idfa == null) {
                                            EventDispatcher.initLatch.await(3L, TimeUnit.SECONDS);
                                        }
                                        if (!ClockSync.synced) {
                                            EventDispatcher.logLatch.await(3L, TimeUnit.SECONDS);
                                        }
                                        // Unless signaled, a non-APP head with fewer than 100
                                        // queued is held until it is a minute old. Example: queued
                                        // 20 s ago gives 60000 - 20000 = 40000 ms. A time over a
                                        // minute old gives 0, and a future time takes the else
                                        // branch and also gives 0.
                                        if (!this.signaled && event.source != EventSource.APP && ((DiskQueue)this.state).size() < 100 && event.time <= System.currentTimeMillis()) {
                                            delay = Math.min(Math.max(event.time + 60000L - System.currentTimeMillis(), 0L), 60000L);
                                        }
                                        else {
                                            delay = 0L;
                                        }
                                        if (delay <= 0L) {
                                            // Batch up to 100 consecutive events of the same source
                                            soapObject = new EventBatch();
                                            soapObject.source = event.source;
                                            soapObject.content.events.add(event);
                                            // Following entries are added while they share the
                                            // head's source, up to 100 in total. A null head
                                            // source adopts the first follower's source, and a
                                            // null peek ends the batch early.
                                            for (int i = 1; i < 100 && i < ((DiskQueue)this.state).size(); ++i) {
                                                final Event peek = ((DiskQueue)this.state).peek(i);
                                                if (peek == null) {
                                                    break;
                                                }
                                                if (soapObject.source == null) {
                                                    soapObject.source = peek.source;
                                                }
                                                else if (peek.source != soapObject.source) {
                                                    break;
                                                }
                                                soapObject.content.events.add(peek);
                                            }
                                            break;
                                        }
                                        // A positive delay re-enters the check above, which now
                                        // fails, so the thread flushes and waits that long.
                                        continue;
                                    }
                                }
                                ((DiskQueue)this.state).flush();
                                this.waitFor(delay);
                                // After waking, the round restarts with delay 0 and re-examines
                                // the head.
                                continue queue;
                            }
                            // The sent entries leave the head of the queue only after a successful
                            // post, counted by the batch's own size.
                            try {
                                soapObject.content.events.entries.size();
                                ((AdListenerTaskHelper)this.target).sendPostRequest(soapObject);
                                ((DiskQueue)this.state).remove(soapObject.content.events.entries.size());
                                soapObject.content.events.entries.size();
                            }
                            catch (Exception ex4) {
                                // Retry after five minutes
                                soapObject.content.events.entries.size();
                                // The queue is left as is. Because delay is positive, the next
                                // check goes straight to flush and waitFor(300000).
                                delay = 300000L;
                            }
                        }
                    }
                }
                catch (Exception ex) {
                    // Any exception escaping the loop, such as an interrupt from waitFor or a
                    // latch await, ends the sender thread.
                    return;
                }
            }
        }
    }
    
    public BackgroundTask(final AdUnit2 target, final Context state, final AdUnitConfig adUnitConfig, final boolean signaled) {
        this.mode = 0;
        this.target = target;
        this.state = state;
        this.data = adUnitConfig;
        this.signaled = signaled;
    }
    
    /**
     * state stays null until run stores the request's context, and the receiver is created holding
     * this task.
     */
    public BackgroundTask(final SessionController target) {
        this.mode = 1;
        this.target = target;
        this.data = new ConnectivityReceiver(this, 7);
    }
    
    /**
     * One DiskQueue fills both state and data, and the thread starts at once. With target still
     * null, it flushes and waits with no timeout until notified.
     */
    public BackgroundTask(final File file) {
        this.mode = 2;
        this.data = (this.state = new DiskQueue(file));
        ((DiskQueue)this.data).size();
        new Thread(this, "5Rocks").start();
    }
}
