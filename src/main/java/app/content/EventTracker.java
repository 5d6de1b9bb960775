/*
 * Builds events stamped with the current time and the session's app, device and user. It then
 * numbers each non-usage event, links it to the previous one, and queues the built message on the
 * sink. The synchronized track guards the shared counter and lastEvent.
 */
package app.content;

import android.os.SystemClock;

import proto.MessageChecks;

/* runtime event tracker */
public final class EventTracker {
    public final ads3.BackgroundTask sink;
    public final OptionsAdapter session;
    public final ErrorType2 lastEvent;
    public long lastEventTime;
    public int eventCount;

    public EventTracker(OptionsAdapter session, ads3.BackgroundTask sink) {
        // Starts at 1, so the first numbered event gets sequence 1.
        eventCount = 1;
        lastEvent = new ErrorType2(8);
        this.session = session;
        this.sink = sink;
    }

    public final EventBuilder createEvent(EventSource eventsource, String s) {
        Envelope rtgroup = session.currentEnvelope();
        EventBuilder rtevent = new EventBuilder();
        rtevent.info = OptionsAdapter.defaultInfo;
        rtevent.type = eventsource;
        rtevent.name = s;
        // Only one of systemTime or elapsedRealtime is filled: the synced clock is paired with
        // wall time, and the plain wall clock with time since boot.
        if(ClockSync.synced) {
            rtevent.time = ClockSync.now();
            rtevent.systemTime = System.currentTimeMillis();
        } else {
            rtevent.time = System.currentTimeMillis();
            rtevent.elapsedRealtime = SystemClock.elapsedRealtime();
        }
        rtevent.app = rtgroup.app;
        rtevent.device = rtgroup.device;
        rtevent.user = rtgroup.user;
        return rtevent;
    }

    public final synchronized void track(EventBuilder rtevent) {
        /* usage events are neither numbered nor linked to the previous event */
        if(rtevent.type != EventSource.USAGES) {
            rtevent.sequence = eventCount++;
            // lastEvent.type stays null until the first non-usage event is recorded below, so that
            // event has no previous link.
            if(lastEvent.type != null) {
                ErrorType2 rtpoint = lastEvent;
                if (rtpoint.name == null) {
                    MessageChecks.missingRequired(rtpoint.type, "type", rtpoint.name, "name");
                    throw null;
                }
                rtevent.previous = new EventGroup(rtpoint.type, rtpoint.name, null, lastEvent.buildUnknownFields());
            }
            lastEvent.type = rtevent.type;
            lastEvent.name = rtevent.name;
        }
        sink.enqueue(rtevent.build());
    }
}
