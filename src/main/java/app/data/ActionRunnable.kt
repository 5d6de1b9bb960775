package app.data

/* Kept out of the build: bundled AppCompat menu, WorkManager and Tapjoy internals (needs EventSink, EventTarget, PopupRef, SyncMap); see README.
import adsupport.EventSink
import adsupport.EventTarget
import adsupport.PopupRef
import adsupport.SyncMap
*/
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.work.Data
/* Kept out of the build: bundled WorkManager and Tapjoy internals (needs Logger, ConstraintProxy, ConstraintProxyUpdateReceiver, TJPlacement, NamedEvent, CompletableResult, PlacementLog, Placements, ProgressEntry, ComponentToggle, ProgressUpdater); see README.
import androidx.work.Logger
import androidx.work.impl.background.systemalarm.ConstraintProxy
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver
import com.tapjoy.TJPlacement
import events.NamedEvent
import futures.CompletableResult
import tapjoysupport.PlacementLog
import tapjoysupport.Placements
import workmodel.ProgressEntry
import workutils.ComponentToggle
import workutils.ProgressUpdater
*/
import app.translate.ui.TranslationViewBinder
import java.util.UUID

/**
 * Runs one of several deferred actions; [mode] picks which one.
 */
class ActionRunnable : Runnable {
    /**
     * The meaning of each field depends on mode; see run().
     */
    val second: Any?
    val first: Any?
    val third: Any?
    val fourth: Any?
    val mode: Int

    constructor(text: Editable?, onTextChanged: Function3<Any?, Any?, Any?, Any?>?, screenBinding: FragmentLayoutBinding?, translationViewLayout: SwapLanguageBinding?) {
        mode = 3
        first = text
        second = onTextChanged
        this.third = screenBinding
        fourth = translationViewLayout
    }


    /**
     * The arguments are stored rotated: the first goes to fourth and the rest shift down by one.
     * For mode 2, (updater, uuid, data, result) becomes fourth=updater, first=uuid, second=data,
     * third=result.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, mode: Int) {
        this.mode = mode
        this.fourth = first
        this.first = second
        this.second = third
        this.third = fourth
    }

    override fun run() {
        when (mode) {
            /* Kept out of the build: bundled AppCompat menu and WorkManager internals (needs MenuInfo, PopupRef, NestedMenuPopup, MenuStructure, Logger, ConstraintProxyUpdateReceiver, ComponentToggle, ProgressUpdater, CompletableResult, ProgressEntry); see README.
            // closeImmediately is true only for the duration of the close call and is reset right
            // after.
            0 -> {
                val runTime = first as MenuInfo?
                if (runTime != null) {
                    val holder = fourth as PopupRef
                    (holder.popup as NestedMenuPopup).closeImmediately = true
                    runTime.menu.close(false)
                    (holder.popup as NestedMenuPopup).closeImmediately = false
                }
                val item = second as MenuItem
                // Only an enabled item with a submenu reaches performItemAction, with flag 4.
                // Every other item ends the action here.
                if (item.isEnabled) {
                    if (item.hasSubMenu()) {
                        (third as MenuStructure).performItemAction(item, null, 4)
                        return
                    }
                }


            }

            // Each missing extra reads as false, which disables that proxy component.
            1 -> {
                val broadcastIntent = first as Intent
                val goAsync = second as Context
                val pendingResult = third as BroadcastReceiver.PendingResult
                try {
                    val shouldEnableBatteryNotLowProxy = broadcastIntent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false)
                    val initialDelay = broadcastIntent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false)
                    val backoffPolicy = broadcastIntent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false)
                    val backoff = broadcastIntent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false)
                    val message = "Updating proxies: (BatteryNotLowProxy ($shouldEnableBatteryNotLowProxy), " + "BatteryChargingProxy ($initialDelay), " + "StorageNotLowProxy ($backoffPolicy), " + "NetworkStateProxy ($backoff), "
                    Logger.get().a(ConstraintProxyUpdateReceiver.a, message)
                    ComponentToggle.setComponentEnabled(goAsync, ConstraintProxy.BatteryNotLowProxy::class.java, shouldEnableBatteryNotLowProxy)
                    ComponentToggle.setComponentEnabled(goAsync, ConstraintProxy.BatteryChargingProxy::class.java, initialDelay)
                    ComponentToggle.setComponentEnabled(goAsync, ConstraintProxy.StorageNotLowProxy::class.java, backoffPolicy)
                    ComponentToggle.setComponentEnabled(goAsync, ConstraintProxy.NetworkStateProxy::class.java, backoff)
                } finally {
                    // The broadcast's pending result is finished even if logging or a component
                    // toggle throws.
                    pendingResult.finish()
                }
                return
            }

            // All reads and writes for this progress update happen in one transaction.
            2 -> {
                val t = first as UUID
                val data = second as Data
                val updater = fourth as ProgressUpdater
                val result = third as CompletableResult
                val WORKSPEC_ID = t.toString()
                Logger.get().a(ProgressUpdater.TAG, "Updating progress for $t ($data)")
                updater.workDatabase.beginTransaction()
                try {
                    var db = updater.workDatabase.workSpecDao()
                    // A missing WorkSpec throws here. The catch below passes the exception to
                    // result, and the transaction is never marked successful.
                    var v = db.getWorkSpec(WORKSPEC_ID)
                        ?: throw IllegalStateException("Calls to setProgressAsync() must complete " + "before a ListenableWorker signals completion of work by returning " + "an instance of " + "Result.")
                    var type_ = v.state
                    // Progress is stored only while the work is running.
                    if (type_ == 2) {
                        val progress = ProgressEntry(WORKSPEC_ID, data)
                        updater.workDatabase.workProgressDao().insert(progress)
                    } else {
                        Logger.get()
                            .g(ProgressUpdater.TAG, ("Ignoring setProgressAsync(...). " + "WorkSpec (" + WORKSPEC_ID + ") is not in a RUNNING state."))
                    }
                    // The result completes before the commit is marked, but endTransaction still
                    // runs afterwards.
                    result.set(null)
                    updater.workDatabase.setTransactionSuccessful()
                } catch (throwable: Throwable) {
                    Logger.get().c(ProgressUpdater.TAG, "Error updating Worker progress", throwable)
                    result.setException(throwable)
                } finally {
                    // Commits only if setTransactionSuccessful was reached; otherwise the
                    // transaction is rolled back.
                    updater.workDatabase.endTransaction()
                }
                return
            }

            */

            3 -> {
                // A null Editable is treated as empty text, which starts nothing.
                var result = (first as Editable?)?.toString() ?: ""
                // A translation starts only for non-empty text and only while no request is
                // running or pending.
                if (result.isNotEmpty() && !TranslationViewBinder.isRequestRunning && !TranslationViewBinder.isRequestPending) {
                    val onTranslate = second as Function3<Any?, Any?, Any?, Any?>
                    val screenBinding = third as FragmentLayoutBinding
                    // Language labels are trimmed before being passed to the translate callback.
                    onTranslate.invoke(
                        result,
                        screenBinding.fromLanguageText.text.toString().trim(),
                        screenBinding.toLanguageText.text.toString().trim()
                    )
                    // The progress bar is shown only after the translate callback has been
                    // invoked.
                    (screenBinding.translationProgress as ProgressBar).visibility = View.VISIBLE
                }
                return
            }

            /* Kept out of the build: bundled Tapjoy internals (needs EventTarget, EventSink, NamedEvent, SyncMap, Placements, TJPlacement, PlacementLog); see README.
            else -> {
                // This branch handles every mode other than 0 to 3.
                val tag = first as String
                val error = second as String
                val target = third as EventTarget?
                if (target != null) {
                    // The event is dispatched only when a target was supplied.
                    val logMessage = NamedEvent(tag, 0)
                    (target as EventSink).dispatch(logMessage)
                }
                val registry: SyncMap = Placements.registry
                // The placement lookup holds the registry's monitor.
                val ad: TJPlacement? = synchronized(registry) {
                    registry.get(tag) as TJPlacement?
                }
                // The error is reported and the listener notified only if a placement is
                // registered for this tag.
                if (ad != null) {
                    PlacementLog.report(error)
                    val listener = ad.c
                    if (listener != null) {
                        listener.notifyPlacement(ad)
                    }
                }
                return
            }
            */
        }
    }
}
