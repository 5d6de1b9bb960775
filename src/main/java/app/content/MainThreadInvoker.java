/*
 * Serves as a dynamic-proxy handler that runs each call on target either at once or on another
 * thread. A call from ownerThread runs directly and returns the target's result. Calls from any
 * other thread must be to void methods. They are wrapped in a DeferredTaskRunnable with this
 * handler, the method and args, then posted to the first place that accepts them: the given
 * looper, TaskRunner.queue when ownerThread is TaskRunner.worker's thread, or the main looper. The
 * proxy call then returns null. If every post is refused, the call runs on the calling thread.
 */
package app.content;

import android.os.Handler;
import android.os.Looper;

import app.task.DeferredTaskRunnable;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MainThreadInvoker implements InvocationHandler {

    public final Object target;
    public final Thread ownerThread;
    public final Looper looper;

    public MainThreadInvoker(final Object target, final Thread thread, final Looper looper) {
        this.target = target;
        this.ownerThread = thread;
        this.looper = looper;
    }

    @Override
    public final Object invoke(final Object proxy, final Method method, final Object[] args)
            throws IllegalAccessException, InvocationTargetException {

        final Thread currentThread = Thread.currentThread();

        // ownerThread equals currentThread
        if (this.ownerThread == currentThread) {
            return method.invoke(this.target, args);
        }

        if (!method.getReturnType().equals(Void.TYPE)) {
            // A posted task cannot hand a result back to the caller, so non-void methods fail
            // here.
            throw new UnsupportedOperationException("method not return void: " + method.getName());
        }

        final DeferredTaskRunnable task = new DeferredTaskRunnable(12, this, method, args);

        if (this.looper != null) {
            final Handler handler = new Handler(this.looper);
            if (handler.post(task)) {
                return null;
            }
        }

        final WeakReference weakRef =
                (WeakReference) TaskRunner.worker.threadRef;

        final Thread ref = weakRef != null
                ? (Thread) weakRef.get()
                : null;

        if (this.ownerThread == ref) {
            if (TaskRunner.queue.tryPost(task)) {
                return null;
            }
        }

        final Looper looper = Looper.getMainLooper();

        if (looper != null) {
            final Handler handler = new Handler(looper);
            if (handler.post(task)) {
                return null;
            }
        }

        return method.invoke(this.target, args);
    }

}
