/*
 * Queues work onto an executor chosen once, at construction, from the calling thread. On the main
 * looper it uses the main handler, and on any other looper thread a new handler for that looper.
 * On the task runner's own worker thread it uses a direct executor, and in every other case the
 * main handler. Each post method wraps its arguments in a runnable with a fixed variant code and
 * hands it to that executor.
 */
package app.content

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import app.data.ActionRunnable
import app.executor.HandlerExecutor
import app.task.DeferredTaskRunnable
import kotlin.jvm.internal.D_2

open class AsyncDispatcher {

    @JvmField
    val listener: D_2?

    @JvmField
    val executor: TaskExecutor?

    constructor(listener: D_2?) {
        this.listener = listener

        val looper = Looper.myLooper()
        val mainHandler: Handler? = if (looper == null) {
            null
        } else if (looper === Looper.getMainLooper()) {
            MainDispatch.mainHandler()
        } else {
            Handler(looper)
        }

        if (mainHandler != null) {
            this.executor = HandlerExecutor(mainHandler, 3)
            mainHandler.getLooper()
        } else {
            // This path is reached only on a thread without a looper. Such a thread runs work
            // directly only if it is the task runner's current worker.
            val currentThread = Thread.currentThread()
            // The worker is held through a weak reference. A cleared reference gives null, which
            // never equals the current thread, so execution falls through to the main handler.
            val workRef = TaskRunner.currentWorker.threadRef as WeakReference<*>?
            val workThread = if (workRef != null) workRef.get() else null
            if (currentThread === workThread) {
                this.executor = TaskRunner.directExecutor
            } else {
                this.executor = HandlerExecutor(MainDispatch.mainHandler(), 3)
            }
        }
    }

    constructor() {
        listener = null
        executor = null
    }

    /**
     * postFirst and postLast build the same runnable and differ only in its variant code, 1 versus
     * 0.
     */
    open fun postFirst(zipPredicate: String?) {
        val runnable = PostRunnable(this, zipPredicate, 1)
        this.executor!!.execute(runnable)
    }

    open fun postWithCallback(firstLastEntryObserver: String?,
                              listener: FirstLastEntryObserver?
    ) {
        val runnable = DeferredTaskRunnable(11, this, firstLastEntryObserver, listener)
        this.executor!!.execute(runnable)
    }

    open fun postPair(firstLastEntry: String?,
                      lastEntry: String?,
                      listener: FirstLastEntryObserver?
    ) {
        val runnable = ActionRunnable(this, firstLastEntry, lastEntry, listener, 4)
        this.executor!!.execute(runnable)
    }

    open fun postLast(zipPredicate: String?) {
        val runnable = PostRunnable(this, zipPredicate, 0)
        this.executor!!.execute(runnable)
    }

    companion object {
        @JvmField
        val SHARED_QUEUE: MainDispatchFactory = MainDispatchFactory()
    }
}
