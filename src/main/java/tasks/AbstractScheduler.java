/*
 * Declares an abstract subclass of a_2 that carries a single static helper, startDelayed, taking a
 * scheduler and a delay in milliseconds.
 */
package tasks;

import java.util.HashSet;

import D9.a_2;

public abstract class AbstractScheduler extends a_2 {

    // Sempre termina lançando NullPointerException
    public static void startDelayed(AbstractScheduler abstractScheduler, long delayMillis) {
        abstractScheduler.getClass();
        new HashSet();

        abstractScheduler.getClass();
        throw null;
    }
}
