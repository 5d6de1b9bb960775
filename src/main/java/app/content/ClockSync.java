/*
 * Estimates wall-clock time from the monotonic elapsedRealtime clock. The static block records
 * both clocks once and keeps their difference, and now() adds it back to elapsedRealtime.
 */
package app.content;

import android.os.SystemClock;

public abstract class ClockSync {

    public static volatile long clockOffset;
    public static volatile long uptimeBase;
    public static volatile long wallClockBase;
    public static volatile boolean synced;

    static {
        final long elapsed = SystemClock.elapsedRealtime();
        final long wallClock = System.currentTimeMillis();
        synchronized (ClockSync.class) {
            ClockSync.synced = false;
            ClockSync.uptimeBase = elapsed;
            ClockSync.wallClockBase = wallClock;
            // Example: wall clock 5000 and elapsed 2000 give offset 3000, so now() at elapsed 2500
            // returns 5500.
            ClockSync.clockOffset = ClockSync.wallClockBase - ClockSync.uptimeBase;

            now();
            System.currentTimeMillis();
        }
    }

    public static long now() {
        final long elapsed = SystemClock.elapsedRealtime();
        return elapsed + ClockSync.clockOffset;
    }
}
