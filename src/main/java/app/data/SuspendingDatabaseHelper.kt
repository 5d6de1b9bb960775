package app.data

import android.content.Context
import android.view.MenuItem
import collection.SmallMap
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import compat.ExtendedMenuItem
import errors.InitializationException
import exec.CancellableExecutor
import jobs.CompletionRunnable
import queue.SerialQueue
import runner.CancellableCallRunnable
import sqlite.CompiledStatement
import storage.Database
import java.io.Serializable
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shared base for three uses, picked by the constructor: a task queue guarded by an active
 * counter, a reusable compiled statement of a database, and a cache of wrapped menu items.
 */
abstract class SuspendingDatabaseHelper {
    /**
     * Holds a different kind of value per constructor: an AtomicInteger for the queue forms, an
     * "in use" AtomicBoolean for the Database form, and a SmallMap of wrapped menu items for the
     * Context form, created on first wrap.
     */
    @JvmField
    var activeCounter: Any? = null

    /**
     * An AtomicBoolean for the queue forms, a Lazy holding the shared CompiledStatement for the
     * Database form, and null for the Context form.
     */
    @JvmField
    var lazyStatement: Serializable? = null

    /**
     * A SerialQueue, Context or Database, depending on the constructor. Each method casts it to
     * the type it expects, so calling a method meant for another form throws ClassCastException.
     */
    @JvmField
    val database: Any?

    constructor() {
        activeCounter = AtomicInteger(0)
        lazyStatement = AtomicBoolean(false)
        // The no-argument form builds its own queue; the SerialQueue form shares the caller's
        // queue.
        database = SerialQueue(5)
    }

    /**
     * Only the context is set here; activeCounter stays null until wrapMenuItem first needs the
     * map.
     */
    constructor(context: Context) {
        database = context
    }

    constructor(queue: SerialQueue) {
        activeCounter = AtomicInteger(0)
        lazyStatement = AtomicBoolean(false)
        database = queue
    }

    constructor(database: Database) {
        this.database = database
        // False means the shared statement is free, so the first acquireStatement call gets it.
        activeCounter = AtomicBoolean(false)
        // Kotlin's default lazy is synchronized, so the shared statement is compiled at most once,
        // on first use rather than at construction.
        lazyStatement = lazy { createStatement() } as Serializable
    }

    /**
     * The SQL statement to compile.
     */
    abstract fun getSql(): String

    /**
     * Hands out the shared statement to the first caller; while it is in use, every other
     * caller gets a newly compiled one.
     */
    fun acquireStatement(): CompiledStatement {
        (database as Database).checkAccess()
        // Only one caller can flip the flag from false to true. Until releaseStatement resets it,
        // every other caller pays for a freshly compiled statement.
        return if ((activeCounter as AtomicBoolean).compareAndSet(false, true))
            (lazyStatement as Lazy<*>).value as CompiledStatement
        else
            createStatement()
    }

    /**
     * Runs the callable on the queue unless the token is already cancelled.
     *
     * @param executor the executor to run the callable on.
     * @param callable the actual operation.
     * @param token the {@link CancellationToken} that may cancel the operation.
     * @return Task for the actual call.
     */
    fun runWithCancellation(
        executor: Executor, callable: Callable<*>, token: CancellationToken): Task<*> {
        // Throws IllegalStateException unless the active counter is above zero.
        Preconditions.checkState((activeCounter as AtomicInteger).get() > 0)
        // An already-cancelled token yields a cancelled task without enqueuing anything.
        if (token.isCancellationRequested) {
            return Tasks.forCanceled<Any>()
        } else {
            // A separate source is needed because the completion source is bound to its token:
            // cancelling this source cancels the returned task.
            val source = CancellationTokenSource()
            val completionSource =
                TaskCompletionSource<Any?>(source.token)
            // Bundles the executor with the caller's token and both sources. It is the executor
            // handed to the queue for this runnable.
            val continuation =
                CancellableExecutor(executor, token, source, completionSource)
            (database as SerialQueue).enqueue(CancellableCallRunnable(this, token, source, callable, completionSource), continuation)
            return completionSource.task
        }
    }

    /**
     * @param executor Executor to use to launch work.
     */
    fun runTransactionAsync(executor: Executor) {
        // Same precondition as runWithCancellation: the active counter must be positive.
        Preconditions.checkState((activeCounter as AtomicInteger).get() > 0)
        val completionSource = TaskCompletionSource<Any?>()
        (database as SerialQueue).enqueue(CompletionRunnable(this, completionSource, 27), executor)
        completionSource.task
    }

    abstract fun releaseResources()

    /**
     * Compiles a new statement on every call. It throws through checkAccess or
     * checkNotInTransaction before any SQL is compiled.
     */
    fun createStatement(): CompiledStatement {
        val sql = getSql()
        val database = database as Database
        database.checkAccess()
        database.checkNotInTransaction()
        return database.getOpenHelper().getWritableDatabase().compileStatement(sql)
    }

    /**
     * Only the shared statement clears the in-use flag; other statements leave it untouched.
     * Reading the lazy value compiles the shared statement if it was never created.
     */
    fun releaseStatement(statement: CompiledStatement) {
        if (statement === (lazyStatement as Lazy<*>).value as CompiledStatement) {
            (activeCounter as AtomicBoolean).set(false)
        }
    }

    /**
     * Anything that is not an ExtendedMenuItem, including null, is returned unchanged. Repeated
     * calls with the same item return the same cached wrapper.
     */
    fun wrapMenuItem(item: MenuItem?): MenuItem? {
        if (item is ExtendedMenuItem) {
            val supportItem = item
            if ((activeCounter as SmallMap?) == null) {
                activeCounter = SmallMap()
            }
            var menuItem = (activeCounter as SmallMap).getOrDefault(supportItem, null) as MenuItem?
            if (menuItem == null) {
                menuItem = WrappedMenuItem(database as Context, supportItem)
                (activeCounter as SmallMap).put(supportItem, menuItem)
            }
            return menuItem
        }
        return item
    }

    @Throws(InitializationException::class)
    abstract fun initializeSchema()
}
