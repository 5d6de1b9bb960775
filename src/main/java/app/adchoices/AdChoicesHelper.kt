/*
 * Groups several unrelated behaviours in one class, with the integer kind picking which one an
 * instance carries out. Kind 0 acts as a subtitle decoder factory that maps a format's MIME type
 * to a decoder and its cue flags; kinds 20, 21 and 5 change what createAdapter and get return. The
 * companion parses an ad choices JSON object into AdVerificationData: it checks each field with
 * UrlValidator and reports every problem through logError and a Logger2 child named after the
 * field. It also encodes and decodes Event messages over byte streams and works out tab indicator
 * bounds.
 */
package app.adchoices

import ads.core.AdChoice
import ads.core.AdVerificationData
import ads.core.AppErrorInfo
import ads.core.Logger2
import ads.core.UrlValidator
import ads.media.TrackingUrl
import android.content.Context
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import app.content.BufferedByteSink
import app.content.BufferedStreamSource
import app.content.DefaultAdapter
import app.content.Event
import app.content.JsonValueReader
import app.content.ListAdapter
import app.content.LoggedConstants
import app.content.MarkupAd
import app.content.StreamSink
import app.content.StreamSource
import app.content.UrlImage
import app.debug.DebugLog
import app.holder.Holder
import app.io.SinkWriter
import app.parsers.AdditionalDataParser
import app.provider.ValueProvider
import app.util2.Utils
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.material.tabs.TabLayout
import media.dvb.DvbSubsParser
import media.text.VttTextDecoder
import media.vtt.VttBoxDecoder
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.json.JSONObject

// kind selects which of the merged behaviours an instance provides.
class AdChoicesHelper(@JvmField var kind: Int) : TrackSink, a2.k_2, RewardItem, ValueProvider, j6.a_2 {
    /**
     * A type of 1 gives kind 1, and any other value gives kind 0.
     */
    constructor(type: Int, any: Int) : this(if (type == 1) 1 else 0)

    /**
     * Kind 0 throws, and every other kind returns without doing anything.
     */
    override fun endTracks() {
        when (kind) {
            0 -> throw UnsupportedOperationException()
        }
    }

    /**
     * Kind 0 throws, and any other kind returns a new OptionViewHolder on each call, whatever the
     * id and type.
     */
    override fun track(id: Int, type: Int): F1.I_2 =
        when (kind) {
            0 -> throw UnsupportedOperationException()
            else -> OptionViewHolder()
        }

    /**
     * Returns 1 for every kind.
     */
    override fun getAmount(): Int = 1

    override fun getType(): String = ""

    /**
     * Kind 0 rejects every event, and other kinds ignore it.
     */
    override fun onEvent(event: AnalyticsEvent) {
        when (kind) {
            0 -> throw UnsupportedOperationException()
        }
    }

    /**
     * The bundle is never read; the only effect is a debug message, written only when the tag is
     * loggable at debug level (3).
     */
    override fun c(bundle: Bundle?) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    /**
     * Only kind 0 builds decoders, and any other kind throws IllegalStateException whatever the
     * format is. The outer when lists the same eight MIME types that supportsFormat accepts, so an
     * unknown type throws IllegalArgumentException before any decoder is created.
     * "application/ttml+xml" has no case of its own in the inner when and reaches its else branch,
     * so it gets g2.e_2().
     */
    fun createSubtitleDecoder(format: e1.t_2): a2.m_2 =
        when (kind) {
            0 -> {
                val mimeType = format.n

                when (mimeType) {
                    "application/dvbsubs",
                    "application/pgs",
                    "application/x-mp4-vtt",
                    "text/vtt",
                    "application/x-quicktime-tx3g",
                    "text/x-ssa",
                    "application/x-subrip",
                    "application/ttml+xml" -> {
                        // Only the dvbsubs, tx3g and ssa decoders receive the format's
                        // initialization data.
                        val initializationData = format.q
                        when (mimeType) {
                            "application/dvbsubs" -> DvbSubsParser(initializationData)
                            "application/pgs" -> AdditionalDataParser(5)
                            "application/x-mp4-vtt" -> VttBoxDecoder(17)
                            "text/vtt" -> VttTextDecoder(15)
                            "application/x-quicktime-tx3g" -> h2.a_2(initializationData)
                            "text/x-ssa" -> e2.a_2(initializationData)
                            "application/x-subrip" -> f2.a_2()
                            else -> g2.e_2()
                        }
                    }
                    else -> throw IllegalArgumentException(DebugLog.concat("Unsupported MIME type: ", mimeType))
                }
            }
            else -> throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
        }

    /**
     * For kind 0, the four binary or boxed formats return 2 and the four text formats return 1,
     * while an unknown MIME type throws. Other kinds return 1 without looking at the format.
     */
    fun getSupportedCueFlags(format: e1.t_2): Int =
        when (kind) {
            0 -> {
                val mimeType = format.n
                when (mimeType) {
                    "application/x-mp4-vtt",
                    "application/x-quicktime-tx3g",
                    "application/dvbsubs",
                    "application/pgs" -> 2

                    "text/vtt",
                    "application/ttml+xml",
                    "application/x-subrip",
                    "text/x-ssa" -> 1

                    else -> throw IllegalArgumentException(DebugLog.concat("Unsupported MIME type: ", mimeType))
                }
            }

            else -> 1
        }

    /**
     * Accepts exactly the MIME types that createSubtitleDecoder handles, so for kind 0 a true
     * result means decoder creation will not throw for the MIME type. Every other kind reports no
     * support.
     */
    fun supportsFormat(format: e1.t_2): Boolean =
        when (kind) {
            0 -> when (format.n) {
                "text/vtt",
                "application/x-mp4-vtt",
                "application/x-subrip",
                "application/x-quicktime-tx3g",
                "application/pgs",
                "application/dvbsubs",
                "application/ttml+xml",
                "text/x-ssa" -> true

                else -> false
            }

            else -> false
        }

    /**
     * A new adapter wraps the reader on each call: kind 20 gives UrlImage, kind 21 gives
     * ListAdapter, and every other kind, 22 included, gives DefaultAdapter.
     */
    fun createAdapter(jsonValueReader: JsonValueReader): Any =
        when (kind) {
            20 -> UrlImage(jsonValueReader)
            21 -> ListAdapter(jsonValueReader)
            else -> DefaultAdapter(jsonValueReader)
        }

    /**
     * Kind 5 returns a fixed string, and every other kind returns a new Holder(1) on each call.
     */
    override fun get(): Any =
        when (kind) {
            5 -> "com.google.android.datatransport.events"
            else -> Holder(1)
        }

    /**
     * Both edge rectangles come from getTabIndicatorBounds, so a null view contributes an empty
     * RectF. The left and right edges are truncated to Int and passed with the progress to
     * l5.a_2.c. The indicator keeps its current top and bottom, so only its horizontal extent
     * changes.
     */
    fun animateIndicator(tabLayout: TabLayout, view: View?, selectedChild: View?, interpolatedProgress: Float, indicator: Drawable) {
        val startBounds = getTabIndicatorBounds(tabLayout, view)
        val endBounds = getTabIndicatorBounds(tabLayout, selectedChild)
        indicator.setBounds(l5.a_2.c(interpolatedProgress, startBounds.left.toInt(), endBounds.left.toInt()), indicator.bounds.top,
            l5.a_2.c(interpolatedProgress, startBounds.right.toInt(), endBounds.right.toInt()), indicator.bounds.bottom)
    }

    companion object {
        @JvmField
        var sInstance: AdChoicesHelper? = null

        @JvmStatic
        fun logError(errorType: String, label: String, message: String, exceptionType: String, level: Int, enabled: Boolean, context: Context) {
            if (!enabled) {
                return
            }

            @Suppress("NAME_SHADOWING")
            val errorType = AppErrorInfo.create(errorType)
            errorType.message = label
            errorType.level = level
            errorType.exceptionType = exceptionType
            errorType.details = message
            // Runs only after every field has been set on the error object.
            errorType.loadAppInfo(context)
        }

        /**
         * Returns the option's own url when UrlValidator accepts it. Otherwise it builds a
         * fallback from closeUrl, or returns null when closeUrl is null or shouldCloseAd is false.
         * For example, closeUrl C and id 4 give "C&reason=4".
         */
        @JvmStatic
        fun buildOptionUrl(
            option: JSONObject, closeUrl: String?, shouldCloseAd: Boolean, details: String,
            exceptionType: String, level: Int, enabled: Boolean, logger: Logger2, context: Context
        ): String? {
            var url: String? = option.optString("url")
            if (!UrlValidator.isValid(url)) {
                // optString yields an empty string for a missing key, so an absent url falls back
                // without being logged.
                if (!url.isNullOrEmpty()) {
                    logError("Bad value", "Invalid url in adChoices option", details, exceptionType, level, enabled, context)
                    logger.child("url").log(3007)
                }

                return if (closeUrl == null || !shouldCloseAd) null else {
                    var reasonUrl = StringBuilder(closeUrl).append("&reason=").toString()
                    // isNull is true both for a missing id and for an explicit JSON null, and in
                    // both cases the URL ends with "&reason=" and nothing after it.
                    val isIdNull = option.isNull("id")
                    val id = option.optInt("id")

                    // optInt returns 0 for a non-numeric id, so such an id is logged as invalid
                    // just like 0 or a negative number. The URL then keeps its bare "&reason="
                    // suffix.
                    if (!isIdNull && id < 1) {
                        logError("Bad value", "Invalid id in adChoices option", details, exceptionType, level, enabled, context)
                        logger.child("id").log(3007)
                    } else if (!isIdNull) {
                        reasonUrl = StringBuilder(reasonUrl).append(id).toString()
                    }

                    reasonUrl
                }
            }
            return url
        }

        /**
         * Returns null only when iconLink is empty or invalid, or when no option survives
         * validation and the top-level clickLink is also unusable. Otherwise it returns data
         * holding the icon, clickLink and the accepted choices, or null choices if none were
         * accepted.
         */
        @JvmStatic
        fun parseAdChoices(
            jsonNode: JSONObject, details: String, exceptionType: String, level: Int,
            enabled: Boolean, logger: Logger2, context: Context): AdVerificationData? {
            val headerString = jsonNode.optString("iconLink")
            // Both checks are needed, and the log code at the end of the method tells apart an
            // empty iconLink (3006) from an invalid one (3007).
            if (!TextUtils.isEmpty(headerString) && UrlValidator.isValid(headerString)) {
                val linkString = jsonNode.optString("clickLink")
                // clickLink problems are only logged at this point. They make the whole result
                // fail only later, when there are also no usable options.
                if (TextUtils.isEmpty(linkString)) {
                    logger.child("clickLink").log(3006)
                } else if (!UrlValidator.isValid(linkString)) {
                    logger.child("clickLink").logMessage(3007, linkString)
                }

                val jsonNode2 = jsonNode.optJSONArray("options")
                var list: List<AdChoice>? = null
                // A missing or empty options array leaves list null and skips the per-option
                // parsing.
                if (jsonNode2 != null && jsonNode2.length() != 0) {
                    val size = jsonNode2.length()
                    var closeUrl: String? = jsonNode.optString("closeUrl")
                    // An empty or invalid closeUrl becomes null, so buildOptionUrl cannot build a
                    // fallback URL from it.
                    if ((closeUrl.isNullOrEmpty())) {
                        closeUrl = null
                    } else if (!UrlValidator.isValid(closeUrl)) {
                        logError("Bad value", "Invalid closeUrl in adChoices", details, exceptionType, level, enabled, context)
                        logger.child("closeUrl").log(3007)
                        closeUrl = null
                    }

                    val optionsLogger = logger.child("options")
                    val choices = ArrayList<AdChoice>()

                    for (i in 0 until size) {
                        val option = jsonNode2.optJSONObject(i)
                        // Each entry logs under its index, so messages point to the exact position
                        // in the options array.
                        val optionLogger = optionsLogger.index(i)
                        // optJSONObject returns null for entries that are not objects as well as
                        // for JSON null, and all of these are logged and skipped.
                        val adChoice: AdChoice? = if (option == null) {
                            logError("Bad value", "null adChoices option", details, exceptionType, level, enabled, context)
                            optionLogger.logAlternate(3007)
                            null
                        } else {
                            val typeLogger = optionLogger.child("type")
                            if (option.has("type")) {
                                val type = option.optString("type")
                                // "default", "hide" and "complain" use the named branch below,
                                // "copy" has its own branch, and any other value is rejected along
                                // with its text.
                                if (type != "default" && type != "hide" && type != "complain") {
                                    if (type == "copy") {
                                        // A copy option needs both a name and a non-empty
                                        // copyText. Its click link argument is null and its URL
                                        // comes only from buildOptionUrl.
                                        val name = option.optString("name")
                                        if (TextUtils.isEmpty(name)) {
                                            logError("Required field", "Invalid name in adChoices option", details, exceptionType, level, enabled, context)
                                            optionLogger.child("name").log(3006)
                                            null as AdChoice?
                                        } else {
                                            // shouldCloseAd is true when the key is absent, which
                                            // lets buildOptionUrl fall back to closeUrl.
                                            val shouldCloseAd = option.optBoolean("shouldCloseAd", true)
                                            val clickLinkStr = buildOptionUrl(option, closeUrl, shouldCloseAd, details, exceptionType, level, enabled, optionLogger, context)
                                            val copyText: String?
                                            if (!option.has("copyText")) {
                                                copyText = null
                                            } else {
                                                copyText = option.optString("copyText")
                                            }

                                            // TextUtils.isEmpty treats null and "" the same, so a
                                            // missing copyText and an empty one are both rejected.
                                            if (!TextUtils.isEmpty(copyText)) {
                                                val alias: String?
                                                if (!option.has("alias")) {
                                                    alias = null
                                                } else {
                                                    alias = option.optString("alias")
                                                }

                                                AdChoice(name, "copy", clickLinkStr, null, copyText, alias, shouldCloseAd)
                                            } else {
                                                logError("Bad value", "AdChoices option hasn't copy text ", details, exceptionType, level, enabled, context)
                                                optionLogger.child("copyText").log(3006)
                                                null as AdChoice?
                                            }
                                        }
                                    } else {
                                        logError("Required field", "Invalid adChoices option type", details, exceptionType, level, enabled, context)
                                        typeLogger.logMessage(3007, type)
                                        null as AdChoice?
                                    }
                                } else {
                                    val name = option.optString("name")
                                    if (!TextUtils.isEmpty(name)) {
                                        val shouldCloseAd = option.optBoolean("shouldCloseAd", true)
                                        // optString returns "" for a missing clickLink, and the
                                        // next check accepts that empty value.
                                        val clickLinkStr = option.optString("clickLink")
                                        val linkUrl = buildOptionUrl(option, closeUrl, shouldCloseAd, details, exceptionType, level, enabled, optionLogger, context)
                                        // An invalid clickLink is logged, but the option is still
                                        // kept when buildOptionUrl produced a URL. In that case
                                        // the invalid clickLink text is stored unchanged.
                                        if (clickLinkStr.isEmpty() || UrlValidator.isValid(clickLinkStr)) {
                                            val alias: String?
                                            if (!option.has("alias")) {
                                                alias = null
                                            } else {
                                                alias = option.optString("alias")
                                            }

                                            AdChoice(name, type, linkUrl, clickLinkStr, null, alias, shouldCloseAd)
                                        } else {
                                            logError("Bad value", "Invalid clickLink in adChoices option", details, exceptionType, level, enabled, context)
                                            optionLogger.child("clickLink").log(3007)
                                            if (linkUrl == null) {
                                                null as AdChoice?
                                            } else {
                                                val alias: String? = if (!option.has("alias")) null else option.optString("alias")
                                                AdChoice(name, type, linkUrl, clickLinkStr, null, alias, shouldCloseAd)
                                            }
                                        }
                                    } else {
                                        logError("Required field", "Invalid name in adChoices option", details, exceptionType, level, enabled, context)
                                        optionLogger.child("name").log(3006)
                                        null as AdChoice?
                                    }
                                }
                            } else {
                                logError("Bad value", "AdChoices option hasn't type", details, exceptionType, level, enabled, context)
                                typeLogger.log(3006)
                                null as AdChoice?
                            }
                        }

                        // Rejected options are left out, so the indices of the choices can differ
                        // from those of the source array.
                        if (adChoice != null) {
                            choices.add(adChoice)
                        }
                    }

                    // An empty result becomes null, so the check after the loop treats "no valid
                    // options" the same as "no options".
                    list = if (choices.isEmpty()) null else choices
                }

                // For example, if every option was rejected and clickLink is "", this branch
                // returns null. It logs the missing options key only when the key is actually
                // absent.
                if (list == null && (TextUtils.isEmpty(linkString) || !UrlValidator.isValid(linkString))) {
                    logError("Required field", "Invalid clickLink in adChoices", details, exceptionType, level, enabled, context)
                    if (!jsonNode.has("options")) {
                        logger.child("options").log(3007)
                    }

                    return null
                } else {
                    val icon = TrackingUrl(headerString)
                    // The stored clickLink may still be empty or invalid here, as long as at least
                    // one choice was accepted.
                    val adVerificationData = AdVerificationData(1, icon, linkString)
                    adVerificationData.choices = list
                    return adVerificationData
                }
            } else {
                logError("Required field", "Invalid iconLink in adChoices", details, exceptionType, level, enabled, context)
                logger.child("iconLink").log(if (TextUtils.isEmpty(headerString)) 3006 else 3007)
                return null
            }
        }

        @JvmStatic
        fun readMessage(inputStream: ByteArrayInputStream): Event {
            val adapter = Event.ADAPTER
            val marker = LoggedConstants.MARKER
            val timeout = AdChoicesHelper(22)
            val source = StreamSource(inputStream, timeout)
            val bufferedSource = BufferedStreamSource(source)
            return adapter.decode(MarkupAd(bufferedSource)) as Event
        }

        @JvmStatic
        fun getTabIndicatorBounds(tabLayout: TabLayout, view: View?): RectF {
            if (view == null) {
                return RectF()
            } else if (!tabLayout.G && view is I5.i_2) {
                val tabView = view
                val contentWidth = tabView.getContentWidth()
                val contentHeight = tabView.getContentHeight()
                val minWidth = Utils.dpToPx(24, tabView.getContext()).toInt()
                // For example, if content width is 30 and 24dp converts to 48, then width is 48. A
                // view spanning 100 to 200 then centres at 150 and yields left 126 and right 174.
                val width = if (contentWidth < minWidth) minWidth else contentWidth
                val centerX = (tabView.getLeft() + tabView.getRight()) / 2
                val centerY = (tabView.getTop() + tabView.getBottom()) / 2
                val halfWidth = width / 2
                // Integer division truncates, so an odd content height loses one pixel overall.
                val top = centerY - contentHeight / 2
                return RectF(
                    (centerX - halfWidth).toFloat(), top.toFloat(), (centerX + halfWidth).toFloat(), (centerY + contentHeight / 2).toFloat()
                )
            } else {
                return RectF(view.left.toFloat(), view.top.toFloat(), view.right.toFloat(), view.bottom.toFloat())
            }
        }

        @JvmStatic
        fun getSessionGenerator(): f7.L_2 {
            // Casts whatever the lookup returns, so a result that is not an f7.L_2 throws
            // ClassCastException.
            return Y5.g_2.c().b(f7.L_2::class.java) as f7.L_2
        }

        @JvmStatic
        fun writeMessage(outputStream: ByteArrayOutputStream, obj: Any?) {
            val event = obj as Event?
            val adapter = Event.ADAPTER
            if (event == null) {
                throw NullPointerException("value == null")
            }
            val marker = LoggedConstants.MARKER
            val timeout = AdChoicesHelper(22)
            val sink = StreamSink(outputStream, timeout)
            val bufferedSink = BufferedByteSink(sink)
            adapter.encode(SinkWriter(bufferedSink), event)
            // Encoding fills only the buffer. If the sink is closed at this point, nothing is
            // written and an IllegalStateException is thrown.
            if (bufferedSink.closed) {
                throw IllegalStateException("closed")
            }
            val buffer = bufferedSink.buffer
            val size = buffer.size
            // Moves all buffered bytes to the underlying sink in one write, which is skipped when
            // encoding produced no bytes.
            if (size > 0L) {
                sink.write(buffer, size)
            }
        }
    }
}
