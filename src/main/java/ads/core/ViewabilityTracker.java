/*
 * Schedules a viewability check for a banner view through the shared DebounceScheduler. A tracker
 * is built from two handlers taken from the event trackers and holds its view only weakly. Callers
 * set the view with setView before startTracking, which records the start time and posts the
 * check. stopTracking cancels the pending check, drops the view and empties both handlers' payload
 * lists.
 */
package ads.core;

import android.os.SystemClock;
import android.view.View;

import android.support.v4.media.d_2;

import java.lang.ref.WeakReference;
import java.util.List;

import logging.AdLog;

public final class ViewabilityTracker {

  public final AdActionHandler secondaryBuffer;
  public final AdActionHandler primaryBuffer;

  /**
   * Once true, a further startTracking call only logs and returns, so the check is not posted a
   * second time.
   */
  public boolean tracking = false;
  public WeakReference viewRef;
  /**
   * Uses elapsedRealtime, which counts from boot and does not move with wall-clock changes.
   */
  public long startTime;

  /**
   * Every tracker posts to and cancels from this one shared scheduler instance.
   */
  public final DebounceScheduler viewabilityState = DebounceScheduler.instance;

  public final tasks.DispatchRunnable checkRunnable;

 {
  // Built with this tracker and 10 in an instance initializer, which runs before the constructor
  // body.
  checkRunnable
          = new tasks.DispatchRunnable(this, 10);
 }

  public ViewabilityTracker(
         AdActionHandler primaryBuffer, AdActionHandler secondaryBuffer
  ) {
    this.secondaryBuffer = secondaryBuffer;
    this.primaryBuffer = primaryBuffer;
  }

  public static ViewabilityTracker create(d_2 eventTrackers) {
    // The primary handler comes from i(1) of the event trackers and the secondary from a(1).
    AdActionHandler primary = eventTrackers.i(1);
    AdActionHandler secondary = eventTrackers.a(1);
    return new ViewabilityTracker(primary, secondary);
  }

  public final void setView(View view)
  {
    // With null, an existing reference is cleared but kept, and a new reference to null is made
    // only when none exists. With a view, the reference is always replaced.
    if (view == null) {
      WeakReference ref = viewRef;
      if (ref != null) {
        ref.clear();
        return;
      }
    }
    viewRef = new WeakReference(view);
  }

  public final void startTracking()
  {
    if (tracking) {
      AdLog.log("ViewabilityBannerTracker", "banner viewability already tracking");
      return;
    }

    tracking = true;
    startTime = SystemClock.elapsedRealtime();

    DebounceScheduler viewabilityState = this.viewabilityState;
    tasks.DispatchRunnable checkRunnable = this.checkRunnable;

    viewabilityState.post(checkRunnable);
  }

  public final void stopTracking()
  {
    DebounceScheduler viewabilityState = this.viewabilityState;
    tasks.DispatchRunnable checkRunnable = this.checkRunnable;

    viewabilityState.cancel(checkRunnable);

    // After cancelling the check, the reference is cleared and both payloads are cast to List and
    // emptied, so each handler must hold a List.
    WeakReference ref = viewRef;
    if (ref != null) {
      ref.clear();
    }
    ((List) secondaryBuffer.payload).clear();
    ((List) primaryBuffer.payload).clear();
    // viewRef stays null until setView is called again.
    viewRef = null;
  }
}
