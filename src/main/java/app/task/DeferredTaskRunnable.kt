/*
 * Runs one of many small jobs chosen by taskType. Each case casts target, payload and argument to
 * the types it needs, so a mismatched set of objects fails with ClassCastException only when run,
 * not when built. Some cases chain. Type 2 posts a new type 1 runnable to a Handler, so its result
 * reaches a consumer on that handler's thread. Types 14 to 18 and the fallback hand this very
 * object, inside a wrapper, to a queue, scheduler or dispatcher. The two secondary constructors
 * fix the field order for types 3 and 9.
 */
package app.task

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.emoji2.text.r_2
import app.ads.AdUnit2
import app.banner.BannerAdManager
import app.binding.NativeAdViewBinder
import app.callback.SignalsCallback
import app.consumer.ResultConsumer
import app.controller.AdViewController
import app.dispatch.WorkDispatcher
import app.error.TaskFailureException
import app.errorinfo.ErrorInfo
import app.extras.AdUnitListener
import app.fault.Faults
import app.loader.LibraryLoader
import app.mediation.InMobiNativeMapper
import app.mltask.TaskHolder
import app.phrase.PhraseViewHolder
import app.placement.ContentFailed
import app.placement.ContentFailedEvent
import app.placement.ContentReady
import app.placement.ContentReadyEvent
import app.content.MainThreadInvoker
import app.placement.PlacementEvent
import app.placement.PlacementResult
import app.queue.WorkQueue
import app.registry.PlacementRegistry
import ads.core.ListenerAdapter
import app.render.ViewInjector
import app.report.CrashReport
import app.request.CallbackHolder
import app.rewarded.RewardedAdRenderer
import app.schedule.WorkScheduler
import app.send.ReportSendQueue
import app.signals.SignalsResult
import app.translate.TranslateLambda
import app.util.SheetHolder
import app.util.Validation
import app.view.ViewHolder
import app.work.AdWebView
import app.work.OptionViewHolder
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.tasks.TaskCompletionSource
import com.inmobi.ads.InMobiNative
import com.tapjoy.TJPlacement
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

/**
 * taskType is a var read on every run, so the job performed is whatever its value is at that
 * moment. Any value outside 0 to 18, negatives included, takes the final else branch.
 */
class DeferredTaskRunnable(
    var taskType: Int,
    val target: Any?,
    val payload: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                payload as CallbackHolder
                // A null typeface is passed on as is, and nothing happens when the holder's
                // callback is null.
                val typeface = argument as Typeface?
                val weakRef = payload.callback as ViewHolder?
                weakRef?.applyTypeface(typeface)
            }
            1 -> {
                payload as ResultConsumer
                // Delivers argument unchanged; this is the delivery step that type 2 schedules.
                payload.accept(argument)
            }
            2 -> {
                // Only Exception subclasses are caught here, so an Error thrown by call() still
                // propagates out of run and nothing is posted.
                var ret: Any? = null
                try {
                    ret = (payload as Callable<*>).call()
                } catch (e: Exception) {
                    // A failed call posts a null result
                }
                argument as ResultConsumer
                // The follow-up is a type 1 runnable with argument as its consumer and ret as its
                // value. This object becomes its target, which type 1 never reads. Posting to the
                // Handler makes accept run on that handler's thread instead of the thread that ran
                // call().
                val thrower = DeferredTaskRunnable(1, this, argument, ret)
                (target as Handler).post(thrower)
            }
            3 -> {
                payload as OptionViewHolder
                argument as AdWebView
                target as AdUnitListener
                // Built by the first secondary constructor: listener in target, processor in
                // payload, web view in argument.
                payload.handle(argument, target)
            }
            4 -> {
                target as InMobiNativeMapper
                val c = target.nativeWrapper.nativeAd
                c as InMobiNative
                payload as Context
                argument as RelativeLayout

                // The primary view is requested at the layout's current width, which is 0 if the
                // layout has not been measured yet.
                val view = c.getPrimaryViewOfWidth(
                    payload,
                    null,
                    argument,
                    argument.width
                )
                if (view != null) {
                    argument.addView(view)

                    val height = view.layoutParams.height
                    // A ratio is set only for a positive height. For example, 640 by 360 gives
                    // 640/360 ≈ 1.78. MATCH_PARENT and WRAP_CONTENT heights are negative, and a
                    // zero height would divide by zero.
                    if (height > 0) {
                        val mediaContentAspectRatio = view.layoutParams.width.toFloat() / height.toFloat()
                        target.setMediaContentAspectRatio(mediaContentAspectRatio)
                    }
                }
            }
            5 -> {
                payload as ArrayList<View>
                argument as View

                val tag = (target as NativeAdViewBinder).mediaContent
                var j = 0
                // Stays -1 unless the media content is a direct child of that first media view.
                var mediaViewIdx = -1
                // Only the first media view in the list is searched for the media content
                while (j < payload.size) {
                    val mediaView = payload[j]
                    if (mediaView is MediaView || mediaView is com.google.android.gms.ads.formats.MediaView) {
                        val mediaViewLayout = mediaView as FrameLayout
                        val childCount = mediaViewLayout.childCount
                        for (k in 0 until childCount) {
                            if (mediaViewLayout.getChildAt(k) == tag) {
                                mediaViewIdx = j
                                break
                            }
                        }
                        break
                    }
                    j += 1
                }
                // Swaps the matching media view for the media content itself, so [title,
                // mediaView, icon] becomes [title, icon, content]. The list later handed to
                // bindNativeAd therefore names the content view directly.
                if (mediaViewIdx >= 0) {
                    payload.removeAt(mediaViewIdx)
                    payload.add(target.mediaContent)
                }
                val adMobNative = target
                val adView = argument
                val appEvent = payload
                val unifiedNativeAdView = adMobNative.mediaContent
                val nativeAd = adMobNative.nativeAd
                // Injection always runs before the renderer binding, and the binding is skipped
                // when the native ad has no renderer.
                ViewInjector.quickInject(adView, nativeAd)
                val event = nativeAd.renderer
                if (event != null) {
                    event.bindNativeAd(
                        adView,
                        appEvent,
                        nativeAd.extras,
                        unifiedNativeAdView
                    )
                }
            }
            6 -> {
                payload as TJPlacement
                argument as String

                // The placement's a() value leaves placementsInUse before anything else happens,
                // whether or not a callback exists.
                RewardedAdRenderer.placementsInUse.remove(payload.a())

                val parseErr = AdError(
                    105, argument, "com.google.ads.mediation.tapjoy"
                )
                Log.w("TapjoyMediationAdapter", parseErr.message)
                // This do-while(false) body runs once; break@targ just leaves it when no rewarded
                // callback is set, so the error is then only logged.
                targ@ do {
                    target as RewardedAdRenderer
                    val callback: MediationRewardedAdCallback? = target.rewardedAdCallback
                    when {
                        callback != null -> callback.onAdFailedToShow(parseErr)
                        else -> break@targ
                    }
                } while (false)
            }
            7 -> {
                if (argument as View? != null) {
                    // Fails when the controller is missing
                    target as AdViewController
                }
            }
            8 -> {
                // Delegates straight to attachAdView, with payload as the ad view and argument as
                // a frame that may be null.
                val bannerAdManager = target as BannerAdManager
                bannerAdManager.attachAdView(
                    payload as View,
                    argument as FrameLayout?
                )
            }
            9 -> {
                val thrower = target as ReportSendQueue
                payload as CrashReport
                // The report is sent first, then the counter is reset and the thread sleeps. The
                // pause therefore delays whatever this thread runs next, not the send.
                thrower.sendReport(payload, argument as TaskCompletionSource<Any>?)
                (thrower.counter.value as AtomicInteger).set(0)
                // Back-off in milliseconds. With ratePerMinute 10 the base delay is 6000. With
                // base 2 and calcStep() 3 the wait is 2^3 × 6000 = 48000, logged as Delay for:
                // 48.00 s. Any result above 3600000, one hour, is capped.
                val delay = 60000.0 / thrower.ratePerMinute
                val wait = Math.min(
                    3600000.0,
                    Math.pow(thrower.base.toDouble(), thrower.calcStep().toDouble()) * delay
                )
                val fill = "Delay for: " + String.format(
                    Locale.US,
                    "%.2f",
                    wait / 1000.0
                ) + " s for report: " + payload.reportId
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", fill, null)
                }
                try {
                    // Blocks the thread running this task for the whole wait; toLong() drops any
                    // fraction of a millisecond.
                    Thread.sleep(wait.toLong())
                } catch (e: InterruptedException) {
                    // An interrupted wait ends early
                }
            }
            10 -> {
                val oldTaskHolder = payload as TaskHolder
                Validation.verify(argument)
                val tcs = target as TaskCompletionSource<*>
                // The loader is never usable here, so the task always ends with an error
                try {
                    val client = LibraryLoader.instance
                    throw NullPointerException()
                } catch (e: RuntimeException) {
                    tcs.setException(
                        TaskFailureException(13, "Internal error has occurred when executing ML Kit tasks", e)
                    )
                }
            }
            11 -> {
                payload as String
                // Nothing happens for a null result or for an event that is neither ContentReady
                // nor ContentFailed.
                val resultHolder = argument as PlacementResult?

                if (resultHolder != null) {
                    val listener = resultHolder as PlacementEvent
                    if (listener is ContentReady) {
                        val readyEvent = listener as ContentReadyEvent
                        val message = readyEvent.content
                        val eventId = readyEvent.eventId
                        val registry = PlacementRegistry.placements
                        // The lookup by placement name holds the registry's lock only for get, so
                        // the callback below runs outside that lock.
                        val placement = synchronized(registry) {
                            registry.get(payload) as TJPlacement?
                        }
                        // Delivery is skipped when the name is not registered or when the
                        // placement's c is null.
                        if (placement != null) {
                            val c = placement.c
                            if (c != null) {
                                c.onContentReady(
                                    placement,
                                    r_2(message, 0),
                                    eventId
                                )
                            }
                        }
                    } else if (listener is ContentFailed) {
                        val failedEvent = listener as ContentFailedEvent
                        val adErrorCode = failedEvent.code
                        val eventId = failedEvent.eventId
                        val status = failedEvent.status
                        val adErrorMessage = failedEvent.message
                        val registry = PlacementRegistry.placements
                        // Same guarded lookup as the ready path, so both outcomes resolve the
                        // placement in the same way.
                        val placement = synchronized(registry) {
                            registry.get(payload) as TJPlacement?
                        }
                        if (placement != null) {
                            val c = placement.c
                            if (c != null) {
                                // ErrorInfo bundles the failed event's code and message, while the
                                // event id and status travel beside it.
                                c.onContentFailed(
                                    placement,
                                    ErrorInfo(adErrorCode, adErrorMessage, 3),
                                    eventId,
                                    status
                                )
                            }
                        }
                    }
                }
            }
            12 -> {
                // Invokes payload on the invoker's receiver with argument spread as the parameter
                // list; the return value is discarded.
                try {
                    (payload as Method).invoke((target as MainThreadInvoker).receiver, *(argument as Array<*>))
                } catch (e: IllegalArgumentException) {
                    // Each reflective failure goes to Faults.rethrow first. If that call returns,
                    // the same exception is thrown again, so run never finishes normally after a
                    // failed invoke.
                    Faults.rethrow(e)
                    throw(e)
                } catch (e: IllegalAccessException) {
                    Faults.rethrow(e)
                    throw(e)
                } catch (e: InvocationTargetException) {
                    Faults.rethrow(e)
                    throw(e)
                }
            }
            13 -> {
                val signalCollector = payload as SignalsCallback
                val result = argument as SignalsResult
                val signals = result.signals
                // A non-empty map is serialized with JSONObject, for example to {"a":"1"}. An
                // empty map with no error message is reported as success with an empty string.
                // Only an empty map with a message reports failure.
                if (signals.size > 0) {
                    val finalSignals = JSONObject(signals).toString()
                    signalCollector.onSignalsCollected(finalSignals)
                } else {
                    val errorMessage = result.errorMessage
                    if (errorMessage == null) {
                        signalCollector.onSignalsCollected("")
                    } else {
                        signalCollector.onSignalsCollectionFailed(errorMessage)
                    }
                }
            }
            14 -> {
                (payload as WorkQueue).submit(ListenerAdapter(this, 8))
            }
            15 -> {
                (payload as WorkQueue).submit(SheetHolder(this, 4))
            }
            16 -> {
                (payload as WorkScheduler).submit(TranslateLambda(this))
            }
            17 -> {
                (payload as WorkScheduler).submit(AdUnit2(this))
            }
            18 -> {
                (payload as WorkDispatcher).submit(SheetHolder(this, 5))
            }
            else -> {
                (payload as WorkDispatcher).submit(PhraseViewHolder(this))
            }
        }
    }

    /**
     * Maps its parameters to the type 3 layout: listener to target, processor to payload, web view
     * to argument.
     */
    constructor(processor: OptionViewHolder, webView: AdWebView, listener: AdUnitListener) :
        this(3, listener, processor, webView)

    /**
     * Maps its parameters to the type 9 layout: queue to target, report to payload, completion
     * source to argument.
     */
    constructor(queue: ReportSendQueue, report: CrashReport, source: TaskCompletionSource<*>) :
        this(9, queue, report, source)
}
