/*
 * Implements many unrelated platform interfaces in one class whose type field, set by the
 * constructors, selects behavior in get and parseValue. Most interface methods return fixed values
 * or do nothing: reward amount 1, an empty type, disabled, a null identifier and native handles of
 * 1. The real work is JSON. parseResponse turns a settings object into a ParsedResult,
 * buildReportJson and buildEventsJson serialize ad logs, and parseValue and parsePoint read
 * streaming JSON. dispatch forwards runnables to the current GLSurfaceView, and the companion also
 * holds index checks and a capacity-growth formula.
 */
package app.feature

import ads.core.AdActionHandler
import ads.AdEventLogger
import ads.AdFactory
import ads.AdLogGroup
import ads.AdUnit
import ads.BannerLog
import ads.DefaultListenerAdapter
import ads.DefaultMarkupParser
import ads.DefaultTagHandler
import ads.ItemStyle
import ads.core.ListenerAdapter
import ads.LogEvent

import app.ads2.BillingManager
import components.RegisteredComponent
import components.RegistrarProcessor
import concurrent.ExecutorWrapper
import content.CampaignInfo
import content.JsonContent
import app.content.JsonValueReader
import app.content.MainDispatch
import content.OffsetImage
import content.RunnableDispatcher
import content.StreamJsonReader
import app.content.UrlImage
import device.DeviceInfo
import di.InstanceFactory
import events.EventSink
import factories.NamedComponentFactory
import flags.FeatureFlags
import app.json.ParsedResult
import app.json.ResponseParser
import ads3.AdMarkupParser
import provided.ProvidedValue
import session.SessionSettings
import support.MessageBuilder
import tags.TagHandler

import android.graphics.Bitmap
import android.graphics.Point
import android.opengl.GLSurfaceView
import android.text.TextUtils

import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.libraries.vision.visionkit.pipeline.Q_2
import com.google.android.libraries.vision.visionkit.pipeline.u_2
import com.google.firebase.components.ComponentRegistrar

import java.net.MalformedURLException
import java.net.URL
import java.nio.ByteBuffer
import java.util.concurrent.Executors

import kotlin.jvm.internal.D_2

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PlatformBridge(
    @JvmField var type: Int
) : RewardItem,
    InstanceFactory,
    u_2,
    EventSink,
    ResponseParser,
    RegistrarProcessor,
    AdEventLogger,
    AdFactory,
    RunnableDispatcher{

    /**
     * Type 8 reaches the default branch in both get, which returns the provided value, and
     * parseValue, which parses a point.
     */
    constructor() : this(8)

    // Only the known types are kept; any other value falls back to 0.
    constructor(type: Int, @Suppress("UNUSED_PARAMETER") variant: Int) : this(
        when (type) {
            // For example, (12, x) keeps 12 while (5, x) becomes 0, so this constructor never
            // yields the executor type 5 or the parseValue types 20, 22 and 23.
            1, 2, 3, 12, 13, 14, 25, 26, 27, 28, 29 -> type
            else -> 0
        }
    )

    /**
     * The MessageBuilder and Any? constructors ignore their argument and fix the type at 7 and 9.
     */
    constructor(@Suppress("UNUSED_PARAMETER") builder: MessageBuilder?) : this(7)

    constructor(@Suppress("UNUSED_PARAMETER") source: Any?) : this(9)

    /**
     * The reward getters report an empty type and an amount of 1 whatever the type field holds.
     */
    override fun getType() = ""

    override fun getAmount() = 1

    /**
     * Each call creates a new adapter, tag handler or markup parser; nothing is cached on this
     * object.
     */
    override fun createListenerAdapter(): ListenerAdapter = DefaultListenerAdapter(1)

    override fun createTagHandler(): TagHandler = DefaultTagHandler()

    override fun isEnabled() = false

    override fun createMarkupParser(): AdMarkupParser = DefaultMarkupParser()

    /**
     * Type 5 yields a new single-thread executor wrapper on every call, so callers do not share a
     * thread. Every other type returns the shared ProvidedValue.value and throws
     * NullPointerException when it is null.
     */
    override fun get(): Any = when (type) {
        5 -> ExecutorWrapper(Executors.newSingleThreadExecutor())
        else -> ProvidedValue.value
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }

    override fun zza(){}

    /**
     * flush, logBannerEvent, logAdEvent and record keep nothing, so calling them has no effect and
     * their arguments are discarded.
     */
    override fun flush() {}

    override fun getIdentifier(): String? = null


    override fun logBannerEvent(style: ItemStyle?, stage: Int, level: Int, code: Int, message: String?) {}

    override fun logAdEvent(
        adUnit: AdUnit?,
        stage: Int,
        level: Int,
        code: Int,
        message: String?
    ) {

    }

    override fun record(timestamp: Long, message: String?) {
    }

    /**
     * Copies each registrar component into a new list in the same order. A component with a
     * non-null name is rebuilt with a NamedComponentFactory, and all its other fields are carried
     * over unchanged. An unnamed component is added as it is. Every component must be a
     * RegisteredComponent, or the cast throws ClassCastException.
     */
    override fun processRegistrar(registrar: ComponentRegistrar): List<Any?> {
        val list = ArrayList<Any?>()
        for (component in registrar.components) {
            var component2 = component as RegisteredComponent

            val name = component2.name
            if (name != null) {
                // The factory captures the original component2 before the variable is reassigned
                // on the next line.
                val factory = NamedComponentFactory(name, component2, 1)
                component2 = RegisteredComponent(
                    name,
                    component2.providedTypes,
                    component2.dependencies,
                    component2.instantiation,
                    component2.type,
                    factory,
                    component2.events
                )
            }
            list.add(component2)

        }
        return list
    }

    /**
     * Reads server settings with a default for each optional field. Only "features" is required,
     * and getJSONObject throws JSONException when it is missing.
     */
    @Throws(JSONException::class)
    override fun parseResponse(timeProvider: D_2, json: JSONObject): ParsedResult {
        json.optInt("settings_version", 0)
        // cache_duration defaults to 3600 seconds and only matters when expires_at is absent.
        val cacheDuration = json.optInt("cache_duration", 3600)
        // The upload rate, backoff base and backoff step duration pass straight into the result,
        // defaulting to 10.0, 1.2 and 60.
        val onDemandUploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val onDemandBackoffBase = json.optDouble("on_demand_backoff_base", 1.2)
        val onDemandBackoffStepDuration =
            json.optInt("on_demand_backoff_step_duration_seconds", 60)

        // Both branches build SessionSettings from max_custom_exception_events (default 8) and a
        // fixed 4. Without a session object, the empty JSONObject just yields the default.
        val session : SessionSettings

        // Session section
        if (json.has("session")) {
            val sessionJson = json.getJSONObject("session")
            val maxCustomExceptionEvents =
                sessionJson.optInt("max_custom_exception_events", 8)
            session = SessionSettings(maxCustomExceptionEvents, 4)
        } else {
            val sessionJson = JSONObject()
            val maxCustomExceptionEvents =
                sessionJson.optInt("max_custom_exception_events", 8)
            session = SessionSettings(maxCustomExceptionEvents, 4)
        }

        // Features section
        val featuresJson = json.getJSONObject("features")
        // Report collection defaults to on, while ANR and build-id collection default to off when
        // their keys are absent.
        val collectReports = featuresJson.optBoolean("collect_reports", true)
        val collectAnrs = featuresJson.optBoolean("collect_anrs", false)
        val collectBuildIds = featuresJson.optBoolean("collect_build_ids", false)
        val featureFlagData = FeatureFlags(collectReports, collectAnrs, collectBuildIds)

        // An explicit expires_at is used as given. Otherwise expiry is now plus cache_duration, so
        // the default 3600 gives now + 3,600,000 ms.
        val expiresAtMillis: Long = if (json.has("expires_at")) {
            json.optLong("expires_at")
        } else {
            // cacheDuration is in seconds
            val timeNow = System.currentTimeMillis()
            // The 1000L literal makes the product a Long, so a large cache_duration cannot
            // overflow Int here.
            cacheDuration * 1000L + timeNow
        }
        return ParsedResult(expiresAtMillis, session, featureFlagData, onDemandUploadRate, onDemandBackoffBase, onDemandBackoffStepDuration)
    }

    override fun close(handle: Long, frameManager: Long, resultsCallback: Long, releaseCallback: Long) = Unit

    /**
     * Returns false without running the runnable when surfaceViewRef is null, is cleared or holds
     * no view. A referenced object that is not a GLSurfaceView makes the cast throw.
     */
    override fun dispatch(runnable: Runnable?): Boolean {
        val view = MainDispatch.instance.surfaceViewRef?.get() as GLSurfaceView?
        if(view!=null){
            // queueEvent runs the runnable later on the view's renderer thread, so true means
            // queued, not yet executed.
            view.queueEvent(runnable)
            return true
        }
        return false
    }

    /**
     * The initialize methods all hand back 1 as the handle and ignore their inputs; no method here
     * reads the handles passed back to it.
     */
    override fun initializeResultsCallback() = 1L

    override fun initializeFrameBufferReleaseCallback(frameManager: Long) = 1L

    override fun initializeFrameManager() = 1L

    override fun initialize(config: ByteArray?, frameManager: Long, resultsCallback: Long, releaseCallback: Long, options: Long): Long = 1

    /**
     * All three frame-processing methods ignore the frame, size, rotation and format, and return
     * the result of the same shared call.
     */
    override fun processBitmap(handle: Long, timestamp: Long, bitmap: Bitmap?, width: Int, height: Int, rotation: Int, format: Int): ByteArray = Q_2.b().zzx()

    override fun processYuvFrame(handle: Long, timestamp: Long, yBuffer: ByteBuffer?, uBuffer: ByteBuffer?, vBuffer: ByteBuffer?, width: Int, height: Int, yStride: Int, uvStride: Int, uvPixelStride: Int, rotation: Int): ByteArray = Q_2.b().zzx()

    override fun process(handle: Long, frameId: Long, timestamp: Long, data: ByteArray?, width: Int, height: Int, rotation: Int, format: Int): ByteArray = Q_2.b().zzx()

    /**
     * stop always reports success, start and waitUntilIdle return at once, and getAnalyticsLogs
     * returns a new empty array.
     */
    override fun stop(handle: Long): Boolean = true


    override fun start(handle: Long) = Unit

    override fun waitUntilIdle(handle: Long) = Unit

    override fun getAnalyticsLogs(handle: Long) = ByteArray(0)

    companion object {
        // Both list getters return BillingManager's defaultList and alternateList values
        // unchanged.
        @JvmStatic
        fun getDefaultList(): List<*> = BillingManager.defaultList.value

        @JvmStatic
        fun getAlternateList(): List<*> = BillingManager.alternateList.value

        // Builds one report from the device fields plus a logs array. The array has one entry per
        // ad unit with events and one per banner log, each built by buildEventsJson. The casts of
        // deviceInfo, logs and the map entries throw ClassCastException on other types.
        @JvmStatic
        @Throws(JSONException::class)
        fun buildReportJson(handler: AdActionHandler): JSONObject {
            val deviceInfo = handler.deviceInfo as DeviceInfo
            val logs = handler.logs as Map<*, *>
            val array = JSONArray()

            val entries = logs.entries
            for (entry in entries) {
                val adUnit = entry.key as AdUnit
                val value = entry.value as AdLogGroup
                // Unit-level events are added only when there are some, and they carry no banner
                // or impression id. Banner logs are added even when their event list is empty.
                if (!value.events.isEmpty()) {
                    array.put(buildEventsJson(adUnit, null, null, value.events))
                }
                val map = value.bannerLogs
                for (entry1 in map) {
                    val style = entry1.key as ItemStyle
                    val bannerLog = entry1.value as BannerLog
                    val bannerId = style.bannerId
                    val events = bannerLog.events
                    array.put(buildEventsJson(adUnit, bannerId, style.impressionId, events))
                }
            }
            val json = JSONObject()
            json.put("sdk_version", "5.27.1")
            json.put("sdk_version_int", 5027001)
            json.put("app_bundle_id", deviceInfo.appBundleId)
            json.put("app_version", deviceInfo.appVersion)
            json.put("os", "Android")
            // A null device field is written as "", so these four keys are present in every
            // report.
            json.put("os_version", deviceInfo.osVersion ?: "")
            json.put("device_name", deviceInfo.deviceName ?: "")
            json.put("device_model", deviceInfo.deviceModel ?: "")
            json.put("device_manufacturer", deviceInfo.deviceManufacturer ?: "")
            json.put("logs", array)
            return json
        }

        // Serializes one group. Each LogEvent becomes an object with stage, level, code and
        // client_timestamp. It also gets banner_id and impression_id when they are given, and
        // message and add_data when they are non-empty. The ad unit's fields wrap this events
        // array. The unchecked cast makes a non-LogEvent element throw ClassCastException during
        // iteration.
        @JvmStatic
        @Throws(JSONException::class)
        fun buildEventsJson(
            adUnit: AdUnit,
            bannerId: String?,
            impressionId: String?,
            events: ArrayList<*>
        ): JSONObject {
            val eventsArray = JSONArray()

            for (event in events as ArrayList<LogEvent>) {
                val eventJson = JSONObject()
                bannerId?.let { eventJson.put("banner_id", it) }
                impressionId?.let { eventJson.put("impression_id", it) }
                eventJson.put("stage", event.stage)
                eventJson.put("level", event.level)
                eventJson.put("code", event.code)
                // TextUtils.isEmpty treats null and empty alike, so either one leaves the key out.
                if (!TextUtils.isEmpty(event.message)) {
                    eventJson.put("message", event.message)
                }
                eventJson.put("client_timestamp", event.clientTimestamp)
                if (!TextUtils.isEmpty(event.addData)) {
                    eventJson.put("add_data", event.addData)
                }
                eventsArray.put(eventJson)
            }

            val resultJson = JSONObject()
            resultJson.put("ad_format", adUnit.adFormat)
            resultJson.put("cache_policy", adUnit.cachePolicy)
            // slot_id is written through toInt() only when present; ad_url is likewise written
            // only when non-null.
            adUnit.slotId?.let { resultJson.put("slot_id", it.toInt()) }
            resultJson.put("ad_id", adUnit.adId)
            resultJson.put("source_type", adUnit.sourceType)
            adUnit.adUrl?.let { resultJson.put("ad_url", it) }
            resultJson.put("events", eventsArray)

            return resultJson
        }

        // Reads an object and returns a Point built from its "offset" member's x and y, skipping
        // every other member. Returns null when no offset appears. Each member loop sits between
        // expect(3) and expect(4) calls, and these must pair up for the reader to stay in step.
        @JvmStatic
        fun parsePoint(reader: JsonValueReader): Point? {
            (reader as StreamJsonReader).expect(3)
            var point: Point? = null
            while (reader.hasNext()) {
                val name2 = reader.nextName()
                if ("offset" == name2) {
                    reader.expect(3)
                    // A missing x or y stays 0, so {"offset":{"x":5}} gives Point(5, 0). A
                    // repeated offset key overwrites the earlier point.
                    var x = 0
                    var y = 0
                    while (reader.hasNext()) {
                        val name3 = reader.nextName()
                        if ("x" == name3) {
                            x = reader.nextInt()
                        } else if ("y" == name3) {
                            y = reader.nextInt()
                        } else {
                            reader.skipValue()
                        }
                    }
                    reader.expect(4)
                    point = Point(x, y)
                } else {
                    reader.skipValue()
                }
            }
            reader.expect(4)
            return point
        }

        // Valid element indices run from 0 until size, so size 3 accepts 0 through 2 and rejects
        // 3.
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        // A position index may equal size, so size 3 accepts 3 as an insertion point but rejects
        // 4.
        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        // The bounds are checked before the ordering. So (5, 2, 3) passes the bounds and throws
        // IllegalArgumentException, while (-1, 5, 3) throws IndexOutOfBoundsException first.
        @JvmStatic
        fun checkRange(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        @JvmStatic
        fun newCapacity(oldCapacity: Int, minCapacity: Int): Int {
            // Grows by half, so 10 becomes 15; if that is still below minCapacity, minCapacity is
            // used instead.
            var capacity = oldCapacity + (oldCapacity shr 1) // old capacity plus half
            // Both tests subtract instead of comparing directly, so a wrapped growth still
            // resolves. For example, oldCapacity 2,000,000,000 grows to -1,294,967,296. With
            // minCapacity 2,000,000,001, the first difference wraps positive and keeps that value.
            // The second difference also wraps positive, which caps it at 2147483639.
            if (capacity - minCapacity < 0) {
                capacity = minCapacity
            }
            // 2147483639 is Integer.MAX_VALUE - 8
            if (capacity - 2147483639 > 0) {
                // Only a minCapacity above the cap itself gets Integer.MAX_VALUE; any other
                // request is held at MAX_VALUE - 8.
                capacity = if (minCapacity > 2147483639) Integer.MAX_VALUE else 2147483639
            }
            return capacity
        }
    }

    /**
     * Reads one JSON value whose shape depends on type: 20 gives an OffsetImage, 22 wraps the
     * reader in JsonContent, 23 gives a CampaignInfo, and any other type gives a Point. Unknown
     * members are skipped in every parsed shape. A reader that is not a StreamJsonReader throws
     * ClassCastException for every type except 22.
     */
    @Throws(MalformedURLException::class)
    fun parseValue(reader: JsonValueReader): Any {
        when (type) {
            20 -> {
                var uri: UrlImage? = null
                var point1: Point? = null
                var point2: Point? = null
                (reader as StreamJsonReader).expect(3)
                while (reader.hasNext()) {
                    val name = reader.nextName()
                    if ("image" == name) {
                        // An empty image string leaves uri null, while a non-empty malformed one
                        // makes URL throw MalformedURLException.
                        val nextString = reader.nextString()
                        if (!TextUtils.isEmpty(nextString)) {
                            uri = UrlImage(URL(nextString))
                        }
                    } else if ("landscape" == name) {
                        // landscape and portrait each delegate to parsePoint, so either one stays
                        // null when it is absent or has no offset.
                        point1 = parsePoint(reader)
                    } else if ("portrait" == name) {
                        point2 = parsePoint(reader)
                    } else {
                        reader.skipValue()
                    }
                }
                reader.expect(4)
                return OffsetImage(uri, point1, point2)
            }

            22 -> {
                return JsonContent(reader)
            }

            23 -> {
                // A missing key leaves the initial "", and when consumeNullIfPresent returns true
                // the value is also "".
                var campaignId: String? = ""
                var productId: String? = ""
                (reader as StreamJsonReader).expect(3)
                while (reader.hasNext()) {
                    val name = reader.nextName()
                    if ("campaign_id" == name) {
                        campaignId = if (reader.consumeNullIfPresent()) "" else reader.nextString()
                    } else if ("product_id" == name) {
                        productId = if (reader.consumeNullIfPresent()) "" else reader.nextString()
                    } else {
                        reader.skipValue()
                    }
                }
                reader.expect(4)
                return CampaignInfo(campaignId, productId)
            }

            else -> {
                // Unlike parsePoint, this reads x and y at the top level of the object, and each
                // defaults to 0.
                val point = Point()
                (reader as StreamJsonReader).expect(3)
                while (reader.hasNext()) {
                    val name = reader.nextName()
                    if ("x" == name) {
                        point.x = reader.nextInt()
                    } else if ("y" == name) {
                        point.y = reader.nextInt()
                    } else {
                        reader.skipValue()
                    }
                }
                reader.expect(4)
                return point
            }
        }
    }
}
