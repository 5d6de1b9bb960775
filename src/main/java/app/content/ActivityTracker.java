/*
 * Registers activity lifecycle callbacks on the process's Application, at most once, and may then
 * start a session. If the application context is not itself an Application, a TaskRunnable is
 * posted to the main thread and the caller blocks on a latch before checking whether the
 * application was set. Registration runs under the tracker's lock. The set of activity keys is
 * shared with the callbacks, and it is seeded with the current activity so that an activity opened
 * before registration is still counted. A session starts afterwards only when SdkState has
 * "startSession" enabled and reports ready.
 */
package app.content;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.concurrent.CountDownLatch;

import app.lifecycle.LifecycleCallbacks;
import app.sdk.MainThread;
import app.session.Assertions;
import app.tasks.TaskRunnable;
import translate.model.SdkLog;

public final class ActivityTracker
{
    public static final ActivityTracker INSTANCE = new ActivityTracker();
    public Application application;

    public LifecycleCallbacks lifecycleCallbacks;
    public final HashSet trackedActivities = new HashSet();

    public static void start(Context context)
    {
        if (context == null) {
            return;
        }
        ActivityTracker tracker = INSTANCE;
        context = context.getApplicationContext();
        // The Application is resolved only on the first successful call. Later calls skip straight
        // to the registration check.
        if (tracker.application == null) {
            try {
                if (context instanceof Application) {
                    tracker.application = ((Application) context);
                } else {
                    CountDownLatch cdl = new CountDownLatch(1);
                    MainThread.post(new TaskRunnable(29, tracker, cdl));
                    // Blocks until the posted task counts the latch down. Any exception here is
                    // logged at level 5 and leaves the application unset.
                    cdl.await();
                }
            } catch (Exception e) {
                SdkLog.log("Tapjoy.ActivityTracker", Log.getStackTraceString(e), 5);
            }

            // With no Application nothing can be registered, so the call gives up silently.
            if (tracker.application == null) {
                return;
            }
        }

        ActivityTracker controller = tracker;
        synchronized (controller) {
            // This null check under the lock is what keeps callbacks from being registered twice
            // when start runs concurrently or repeatedly.
            if (tracker.lifecycleCallbacks == null) {
                Activity activity = ActivityTracker2.getCurrentActivity();
                if (activity != null) {
                    // Keys combine class name and identity hash, for example "MainActivity@12345",
                    // so two instances of one activity class stay distinct in the set.
                    tracker.trackedActivities.add(activity.getClass().getName() + "@" + System.identityHashCode(activity));
                }
                tracker.lifecycleCallbacks = new LifecycleCallbacks(tracker.trackedActivities);
                tracker.application.registerActivityLifecycleCallbacks(tracker.lifecycleCallbacks);
                SdkState state = SdkState.instance;
                if (state.isEnabled("startSession")) {
                    boolean shouldSend = state.isReady();
                    if (shouldSend) {
                        Assertions.startSession();
                    }
                }
            }
        }
    }
}
