/*
 * Runs one deferred action on a target object, chosen by the integer type given at construction.
 * The target is cast to the type that action expects, so a mismatched pair fails with
 * ClassCastException when run. Type 4 delegates to trimCache, which reconciles the image cache
 * directory with its two preference stores. Every other type is handled inline in run: closing
 * unresponsive ads, building the event optimizer, ending a session and recording its duration, or
 * fading a view in.
 */
package app.content;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import app.debug.DebugSettings;
import app.prefs.PrefEntry;
import app.sdk.AdController;
import app.sdk.AnimatedView;
import app.sdk.ContentState;
import app.sdk.EventOptimizer;
import app.sdk.EventQueue;
import app.sorting.EntryComparator;
import app.tags.SessionHolder;
import app.util.AdListenerTaskHelper;
import translate.model.LogHelper;

import com.tapjoy.TJAdUnitActivity;
import com.tapjoy.TJWebViewActivity;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DispatchTask implements Runnable {

  /**
   * Selects the action in run; values 0 to 5 have their own case, and any other fades the target
   * view in.
   */
  public final int type;

  public final Object target;

  public DispatchTask(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  /**
   * Deletes cached files and preference keys that are unmatched, expired or over the limit;
   * primaryPrefs maps each key to its expiry time.
   */
  private void trimCache() {
    ImageCache cache = (ImageCache) target;
    // Without a context the cache directory cannot be resolved, so nothing is touched.
    if (cache.context == null) {
      return;
    }
    synchronized (cache) {
      long now = ClockSync.now();

      File root = cache.cacheDir;
      if (root == null) {
        root = new File(cache.context.getCacheDir(), "tapjoy_mm_cache");
        cache.cacheDir = root;
      }
      // A plain file with the directory's name is removed so mkdirs can create the directory.
      if (!root.isDirectory()) {
        root.delete();
      }
      if (!root.exists()) {
        root.mkdirs();
      }

      File[] files = root.listFiles();
      Map<String, File> imageFiles = new HashMap<String, File>();
      if (files != null) {
        for (File path : files) {
          imageFiles.put(path.getName(), path);
        }
      }

      SharedPreferences.Editor diskPrefsEdit = cache.primaryPrefs.edit();
      SharedPreferences.Editor memPrefsEdit = cache.secondaryPrefs.edit();

      // The passes below walk these copies, while the editors record the same removals for the
      // final commit.
      Map<String, Long> diskUrls = new HashMap<String, Long>(
          (Map<String, Long>) cache.primaryPrefs.getAll());
      Map<String, Long> memUrls = new HashMap<String, Long>(
          (Map<String, Long>) cache.secondaryPrefs.getAll());

      boolean modified = false;

      // drop keys that are missing from the other preference store
      Iterator<Map.Entry<String, Long>> diskIter = diskUrls.entrySet().iterator();
      while (diskIter.hasNext()) {
        Map.Entry<String, Long> entry = diskIter.next();
        String url = entry.getKey();
        // A key present in only one store is dropped from both views, so its file loses protection
        // and is deleted below.
        if (!memUrls.containsKey(url)) {
          diskIter.remove();
          diskPrefsEdit.remove(url);
          modified = true;
        }
      }

      Iterator<Map.Entry<String, Long>> memIter = memUrls.entrySet().iterator();
      while (memIter.hasNext()) {
        Map.Entry<String, Long> entry = memIter.next();
        String url = entry.getKey();
        if (!diskUrls.containsKey(url)) {
          memIter.remove();
          memPrefsEdit.remove(url);
          modified = true;
        }
      }

      // remove expired entries; files still referenced are kept
      diskIter = diskUrls.entrySet().iterator();
      while (diskIter.hasNext()) {
        Map.Entry<String, Long> entry = diskIter.next();
        String hash = entry.getKey();
        long expiration = entry.getValue();
        // An expiry strictly earlier than now removes the entry; one equal to now is kept.
        if (expiration < now) {
          diskIter.remove();

          diskPrefsEdit.remove(hash);
          memPrefsEdit.remove(hash);
          modified = true;
        } else {
          imageFiles.remove(hash);
        }
      }
      // Whatever is left has no live entry (expired, unmatched or never registered), so its file
      // is deleted.
      for (Map.Entry<String, File> entry : imageFiles.entrySet()) {
        entry.getValue().delete();
      }

      // keep at most 30 entries
      if (diskUrls.size() > 30) {
        // With 33 live entries, 3 are removed, taken from the front of the order
        // EntryComparator(8) gives.
        int removeCount = diskUrls.size() - 30;
        Set<Map.Entry<String, Long>> entries = diskUrls.entrySet();
        List<Map.Entry<String, Long>> sortedEntries = new LinkedList<Map.Entry<String, Long>>(entries);
        Collections.sort(sortedEntries, new EntryComparator(8));
        Iterator<Map.Entry<String, Long>> i = sortedEntries.iterator();
        int removed = 0;
        while (removed < removeCount && i.hasNext()) {
          Map.Entry<String, Long> entry = i.next();
          String hash = entry.getKey();
          Long expiration = entry.getValue();

          diskPrefsEdit.remove(hash);
          memPrefsEdit.remove(hash);

          root = cache.cacheDir;
          if (root == null) {
            root = new File(cache.context.getCacheDir(), "tapjoy_mm_cache");
            cache.cacheDir = root;
          }
          if (!root.isDirectory()) {
            root.delete();
          }
          if (!root.exists()) {
            root.mkdirs();
          }
          new File(root, hash).delete();
          removed++;
        }
        // This branch commits both stores even when no earlier pass changed anything.
        diskPrefsEdit.commit();
        memPrefsEdit.commit();
      } else if (modified) {
        diskPrefsEdit.commit();
        memPrefsEdit.commit();
      }
    }
  }

  @Override
  public final void run() {
    switch (type) {
      case 0: {
        AdController ad = (AdController) target;
        ad.handler.send(Events.CLOSE.code);
        break;
      }

      case 1: {
        TJAdUnitActivity activity = (TJAdUnitActivity) target;
        // When the flag reached through h.g.e is set, the activity logs and finishes itself.
        if (activity.h.g.e) {
          LogHelper.log("TJAdUnitActivity",
              "Did not receive callback from content. Closing ad.",
              3);
          activity.finish();
        }
        break;
      }

      case 2: {
        try {
          EventOptimizer.instance = new EventOptimizer((Context) target);
        } catch (Exception e) {
          LogHelper.log("TJEventOptimizer", e.getMessage(), 5);
        }
        // Counted down after the try, so threads waiting on ready are released even when
        // construction throws.
        EventOptimizer.ready.countDown();
        break;
      }

      case 3: {
        TJWebViewActivity activity = (TJWebViewActivity) target;
        ContentState state = activity.i;
        if (state != null && state.closed) {
          LogHelper.log("TJWebViewActivity",
              "Did not receive callback from content. Closing ad.",
              3);
          activity.finish();
        }
        break;
      }

      case 4: {
        trimCache();
        break;
      }

      case 5: {
        SessionHolder session = (SessionHolder) target;
        // compareAndSet lets only one run handle a given session end, resetting the flag as it
        // claims it.
        if (((AtomicBoolean) session.ended).compareAndSet(true, false)) {
          if (DebugSettings.enabled) {
            Log.println(4, "Tapjoy", "The session ended");
          }
          EventTracker tracker = (EventTracker) session.tracker;

          // Time since the tracker's last event, in elapsedRealtime milliseconds.
          long duration = SystemClock.elapsedRealtime() - tracker.lastEventTime;
          OptionsAdapter sessionAd = tracker.session;
          // Read, add and write of the stored total happen under one lock so concurrent updates
          // are not lost; apply writes asynchronously.
          synchronized (sessionAd) {
            long totalDuration = sessionAd.store.sessionDuration.getLong() + duration;
            PrefEntry pref = sessionAd.store.sessionDuration;
            ((SharedPreferences) pref.prefs).edit().putLong((String) pref.key, totalDuration).apply();
            sessionAd.userInfo.sessionTotalDuration = totalDuration;
          }
          EventRecord event = tracker.createEvent(EventSource.APP, "session");
          event.duration = duration;
          tracker.record(event);
          // Cleared after the event is recorded, so the next session measures from a fresh start.
          tracker.lastEventTime = 0L;
          tracker.session.recordSession(event.id, duration);
          EventQueue queue = tracker.sink;
          if ((AdListenerTaskHelper) queue.helper != null) {
            if (!((DiskQueue) queue.state).isEmpty()) {
              queue.setSignaled(true);
            }
            // Waits at most 300 ms for the queue state to become non-empty, yielding with
            // sleep(0); an interrupt ends the wait early.
            long deadline = SystemClock.elapsedRealtime() + 300L;
            while (((DiskQueue) queue.state).isEmpty()
                && (deadline - SystemClock.elapsedRealtime()) > 0L) {
              try {
                Thread.sleep(0L);
              } catch (InterruptedException e) {
                break;
              }
            }
          }
          ((DiskQueue) queue.state).flush();
          EventBuses.storageBus.notifyObservers();
        }
        break;
      }

      default: {
        AnimatedView view = (AnimatedView) target;
        // Fades the view to full opacity over 500 ms; the listener receives this task.
        view.animate()
            .alpha(1.0f)
            .setDuration(500L)
            .setListener(new ClickableAnimationListener(this));
      }
    }
  }
}
