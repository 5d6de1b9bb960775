package app.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.PitchDialogBinding
import app.databinding.RowItemBinding
import app.settings.DialogDismissListener
import app.settings.DrawerMenuAction
import app.settings.RatingChangeListener
import app.speech.SpeedDialogBinding
import app.tts.DebouncedClickListener
import app.ui.clicks.SwitchClickListener
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.utils.elements.tickseekbar.TickSeekBar
import com.google.android.gms.ads.AdError
import com.google.android.material.textview.MaterialTextView
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Locale
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.NavController
import androidx.work.Constraints
import app.tts.buildDialog
import prefs.PrefsHolder
/* Kept out of the build: imports of the bundled SDK parts commented out below; see README.
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.BaseBundle
import android.util.Log
import androidx.work.b_2
import androidx.work.c_2
import app.actions.MenuActionLambda
import app.analytics.AnalyticsInterop
import app.analytics.AnalyticsInteropImpl
import app.content.AppInfo
import app.content.DeviceInfo
import app.content.Event
import app.content.EventDispatcher
import app.app.JsonNesting
import app.app.JsonObjectBuilder
import app.content.Receipt
import app.app.ReferralSource
import app.content.ScalarAdapter
import app.app.ScalarAdapters
import app.content.UserInfo
import app.compat.LocaleDelegate
import app.debug.DebugLog
import app.detection.DetectorConfig
import app.detection.model.DetectionInfo
import app.di.Component
import app.di.Dependency
import app.di.factories.FactoryLambda
import app.dispatch.StringConcat
import app.errors.UnmatchedStateException
import app.failures.JsonErrors
import app.fcm.MessageEvent
import app.fcm.MessageEventType
import app.fcm.MessageEventWrapper
import app.fcm.MessageKind
import app.fcm.SdkPlatform
import app.history.ComponentFactory
import app.history.StringHolder
import app.installations.InstallationsApi
import app.installations.InstallationsClient
import app.json.JsonEncoder
import app.labels.Label
import app.labels.LabelSet
import app.listeners.ContextDialogListener
import app.log.AdLog
import app.navigation.AppNavController
import app.notifications.NotificationParams
import app.prefs.PrefsHolder
import app.model.download.MultiListener
import app.serial.ReferenceValue
import app.serial.SerializableBase
import app.serial.SerializedValue
import app.transforms.EventTransformer
import app.transport.EventPayload
import app.transport.EventPriority
import app.transport.EventTransportFactory
import app.transport.PayloadEncoding
import app.transport.ProductId
import app.transport.runtime.EventTransportFactoryImpl
import app.tts.DialogUtils
import app.views.ViewFinder
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2
import com.google.android.gms.internal.mlkit_vision_object_detection_custom.zzav
import com.google.android.gms.internal.mlkit_vision_object_detection_custom.zzay
import com.google.android.gms.internal.mlkit_vision_object_detection_custom.zzoi
import com.google.android.gms.internal.mlkit_vision_object_detection_custom.zzoj
import com.google.android.gms.internal.mlkit_vision_object_detection_custom.zzok
import com.google.android.gms.internal.mlkit_vision_object_detection_custom.zzon
import com.google.android.gms.internal.mlkit_vision_object_detection_custom.zzqw
import com.google.android.gms.internal.mlkit_vision_object_detection_custom.zzqx
import com.google.android.gms.internal.mlkit_vision_object_detection_custom.zzqz
import com.google.android.gms.internal.mlkit_vision_object_detection_custom.zzrx
import com.google.android.gms.internal.mlkit_vision_object_detection_custom.zzry
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import java.io.PrintStream
import java.io.Serializable
import java.io.StringWriter
import java.io.Writer
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
*/

object AppUtils {

    @JvmField
    var appContext: Context? = null

    @JvmStatic
    fun showPitchDialog(
        context: Context,
        sp: PrefsHolder,
        callback: (Any?) -> Unit,
    ): Unit {
        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_pitch, null, false)
        // missingId is set before each lookup, so the exception below names the first required
        // view that is absent.
        var missingId: Int = R.id.cancelView
        val cancelView = view.findViewById<View>(R.id.cancelView) as TextView?
        if (cancelView != null) {
            missingId = R.id.applyView
            val applyView = view.findViewById<View>(R.id.applyView) as TextView?
            if (applyView != null) {
                missingId = R.id.pitchOption2
                val highButton = view.findViewById<View>(R.id.pitchOption2) as RadioButton?
                if (highButton != null) {
                    missingId = R.id.pitchOption1
                    val lowButton = view.findViewById<View>(R.id.pitchOption1) as RadioButton?
                    if (lowButton != null) {
                        missingId = R.id.pitchOption3
                        val normalButton = view.findViewById<View>(R.id.pitchOption3) as RadioButton?
                        if (normalButton != null) {
                            missingId = R.id.pitchGroup
                            val group = view.findViewById<View>(R.id.pitchGroup) as RadioGroup?
                            if (group != null) {
                                missingId = R.id.dialogTitle
                                // This view is required to exist but is not passed into the
                                // binding.
                                if ((view.findViewById<View>(R.id.dialogTitle) as MaterialTextView?) != null) {
                                    val root = view as LinearLayout
                                    val binding = PitchDialogBinding(
                                        root,
                                        cancelView,
                                        applyView,
                                        highButton,
                                        lowButton,
                                        normalButton,
                                        group
                                    )
                                    val dialog = root.buildDialog()
                                    val window = dialog.window
                                    if (window != null) {
                                        // The animation is set before show() so that it applies to
                                        // the entry transition.
                                        window.setWindowAnimations(R.style.DialogPopupAnimation)
                                    }
                                    dialog.show()
                                    val locales = AppCompatDelegate.getApplicationLocales()
                                    val languageTags: String = locales.toLanguageTags()
                                    // The options are laid out opposite to the locale's text direction
                                    group.setLayoutDirection(
                                        (if (TextUtils.getLayoutDirectionFromLocale(Locale(languageTags)) == 1) 1 else 0) xor 1
                                    )
                                    cancelView.setOnClickListener(DialogDismissListener(dialog, 0))
                                    applyView.setOnClickListener(
                                        SwitchClickListener(callback, binding, context, dialog, 5)
                                    )

                                    // An absent key reads as 1.0, which selects the normal button.
                                    val pitch: Float =
                                        sp.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                                            .getFloat("pitch", 1f)
                                    // Exact float comparison: 1.0 checks normal and 0.5 checks
                                    // low. Any other stored value, including one no button wrote,
                                    // checks high.
                                    when (pitch) {
                                        1f -> normalButton.isChecked = true
                                        0.5f -> lowButton.isChecked = true
                                        else -> highButton.isChecked = true
                                    }
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing. The resource name of that ID goes into the
        // message.
        val resourceName: String = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @JvmStatic
    fun showSpeedDialog(
        context: Context,
        sp: PrefsHolder,
        callback: (Any?) -> Unit,
    ): Unit {
        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_speed, null, false)
        var missingId: Int = R.id.cancelView
        val cancelView = view.findViewById<View>(R.id.cancelView) as TextView?
        if (cancelView != null) {
            missingId = R.id.applyView
            val applyView = view.findViewById<View>(R.id.applyView) as TextView?
            if (applyView != null) {
                missingId = R.id.speedBar
                val speedBar = view.findViewById<View>(R.id.speedBar) as TickSeekBar?
                if (speedBar != null) {
                    missingId = R.id.dialogTitle
                    val titleView = view.findViewById<View>(R.id.dialogTitle) as MaterialTextView?
                    if (titleView != null) {
                        missingId = R.id.labelView
                        val labelView = view.findViewById<View>(R.id.labelView) as TextView?
                        if (labelView != null) {
                            val root = view as LinearLayout
                            val binding = SpeedDialogBinding(root, cancelView, applyView, speedBar, titleView, labelView, 6)
                            val dialog = root.buildDialog()
                            val window = dialog.window
                            if (window != null) {
                                window.setWindowAnimations(R.style.DialogPopupAnimation)
                            }
                            dialog.show()

                            (binding.cancelView as TextView).setOnClickListener(DialogDismissListener(dialog, 1))
                            (binding.applyView as TextView).setOnClickListener(
                                SwitchClickListener(callback, binding, context, dialog, 6)
                            )
                            // getFloat throws ClassCastException when "speed" holds a non-float
                            // value. Any exception here resets the bar to 1.0.
                            try {
                                val seekBar = binding.speedBar as TickSeekBar
                                val speed: Float =
                                    sp.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                                        .getFloat("speed", 1f)
                                seekBar.setProgress(speed)
                            } catch (e: Exception) {
                                (binding.speedBar as TickSeekBar).setProgress(1.0f)
                            }
                            return
                        }
                    }
                }
            }
        }
        val resourceName: String = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /* Kept out of the build: bundled ML Kit object-detection logging and WorkManager internals (needs app.dispatch.StringConcat, app.errors.UnmatchedStateException, app.labels.LabelSet, mlkit_vision_object_detection_custom zz* classes); see README.
    @JvmStatic
    fun toWorkStateCode(state: Int): Int {
        // Ordinals 0..5 map to themselves. Anything else raises UnmatchedStateException.
        val ordinal: Int = StringConcat.ordinalOf(state)
        return when (ordinal) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            5 -> 5
            else -> throw UnmatchedStateException(0, 0)
        }
    }

    @JvmStatic
    fun buildLabelList(
        labels: LabelSet,
    ): zzay {
        val builder: zzav = zzav()
        val labelSet: Set<Label> = labels.labels as Set<Label>
        // One entry per label, in the set's iteration order. An empty set gives an empty list.
        for (label in labelSet) {
            val labelBuilder: zzrx = zzrx()
            labelBuilder.zzb(
                zzry.zzb(label.type),
            )
            labelBuilder.zza(label.value)
            builder.zza(labelBuilder.zzd())
        }
        return builder.zzb()
    }
    */

    /**
     * Reflective call: any failure, including an absent method or an exception from the
     * invocation, is swallowed. The throwable is then simply left without the suppressed entry.
     */
    @JvmStatic
    fun addSuppressedSafely(throwable: Throwable, suppressed: Throwable): Unit {
        try {
            Throwable::class.java
                .getDeclaredMethod("addSuppressed", Throwable::class.java)
                .invoke(throwable, suppressed)
        } catch (_: Exception) {
        }
    }

    /* Kept out of the build: bundled ML Kit object-detection logging, myTarget/myTracker event JSON, Firebase encoders and WorkManager internals (needs zz* ML Kit classes, app.content.UserInfo/DeviceInfo/AppInfo/Event, app.app.JsonObjectBuilder, app.json.JsonEncoder, app.log.AdLog, androidx.work b_2); see README.
    @JvmStatic
    fun buildObjectDetectionEvent(
        config: DetectorConfig,
        info: DetectionInfo?,
    ): zzqz {
        val source = config.source
        // Source precedence: localPath, then assetPath, then URI. A null source is SOURCE_UNKNOWN.
        val sourceType: zzok = if (source != null) {
            if (source.localPath != null) {
                zzok.LOCAL
            } else if (source.assetPath != null) {
                zzok.APP_ASSET
            } else {
                zzok.URI
            }
        } else {
            zzok.SOURCE_UNKNOWN
        }
        val modelInfo: zzoi =
            zzoi()
        modelInfo.zzc(
            zzoj.CUSTOM_OBJECT_DETECTION,
        )
        modelInfo.zze(sourceType)
        // Without detection info, the model name, hash and size stay unset.
        if (info != null) {
            modelInfo.zzd(info.modelName)
            modelInfo.zza(info.modelHash)
            modelInfo.zzb(info.modelSize)
        }
        val options: zzqw = zzqw()
        val mode: Int = config.mode
        when (mode) {
            1 -> options.zze(zzqx.STREAM)
            2 -> options.zze(zzqx.SINGLE_IMAGE)
            else -> {
                val message: String =
                    "Unexpected detector mode: $mode"
                Log.e(
                    "CustomODTLoggingUtils",
                    message,
                )
                options.zze(
                    zzqx.MODE_UNSPECIFIED,
                )
            }
        }
        options.zzg(false)
        options.zzc(config.classificationEnabled)
        val modelOptions: zzon =
            zzon()
        modelOptions.zzb(modelInfo.zzh())
        options.zzd(modelOptions.zzc())
        options.zzf(config.confidenceThreshold)
        options.zzb(config.maxLabels)
        return options.zzi()
    }

    @JvmStatic
    fun mapEventType(eventType: Int): ScalarAdapter {
        if (eventType == 0) throw NullPointerException()
        // The branches are listed out of order: 1→FIXED32, 2→BOOL, 3→FLOAT, 4→INT32. Zero is
        // rejected with NullPointerException, and any other value raises AssertionError.
        return when (eventType - 1) {
            0 -> ScalarAdapters.FIXED32
            2 -> ScalarAdapters.FLOAT
            1 -> ScalarAdapters.BOOL
            3 -> ScalarAdapters.INT32
            else -> throw AssertionError()
        }
    }

    /**
     * Returns the manifest meta-data value cast to Integer, or null when the key is absent. Any
     * Throwable, such as missing meta-data or a non-Integer value (which fails the cast), is
     * reported and yields null.
     */
    @JvmStatic
    fun readDebugModeFlag(context: Context): Any? {
        return try {
            val packageManager: PackageManager = context.packageManager
            val applicationInfo: ApplicationInfo =
                packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA,
                )
            val metaData: BaseBundle =
                applicationInfo.metaData
            val isDebug: Any? =
                metaData.get("com.my.target.debugMode")
            Integer::class.java.cast(isDebug)
        } catch (t: Throwable) {
            a_2.B(
                t,
                StringBuilder("SystemUtils: exception when access to application info with key - com.my.target.debugMode, "),
                null,
            )
            null
        }
    }

    @JvmStatic
    fun buildEventJson(userInfo: UserInfo, event: Event?): String {
        val builder: JsonObjectBuilder = JsonObjectBuilder()
        builder.beginObject()

        if (userInfo.installed != null) {
            builder.name("installed")
            builder.numberValue(userInfo.installed)
        }
        val referrer: String? = userInfo.referrer
        if (referrer != null) {
            builder.name("referrer")
            builder.value(referrer)
        }

        // An idfa on userInfo takes precedence. The dispatcher's advertising ID is used only when
        // userInfo has none and the event's store equals PLAY_STORE.
        val idfa: String? = userInfo.idfa
        if (idfa != null) {
            builder.name("idfa")
            builder.value(idfa)
            val idfaOptout: Boolean? = userInfo.idfaOptout
            // The opt-out key is written only when true, as 1. A false or null value omits it.
            if (idfaOptout != null && idfaOptout) {
                builder.name("idfa_optout")
                builder.longValue(1L)
            }
        } else if (event != null) {
            val store: String? = event.store
            if (store != null && ReferralSource.PLAY_STORE.equals(store)) {
                val advertisingId: String? = EventDispatcher.advertisingId
                if (advertisingId != null) {
                    builder.name("idfa")
                    builder.value(advertisingId)
                    if (EventDispatcher.adOptOut) {
                        builder.name("idfa_optout")
                        builder.longValue(1L)
                    }
                }
            }
        }

        val fq7: Int? = userInfo.fq7
        if (fq7 != null) {
            builder.name("fq7")
            // Frequencies are clamped to at least 1: 0 or a negative count is sent as 1, while 5
            // stays 5.
            builder.longValue(Math.max(fq7, 1).toLong())
        }

        val fq30: Int? = userInfo.fq30
        if (fq30 != null) {
            builder.name("fq30")
            builder.longValue(Math.max(fq30, 1).toLong())
        }

        val pushes = userInfo.pushes
        val size: Int = pushes.size
        val nonEmptyArray: JsonNesting = JsonNesting.NONEMPTY_ARRAY
        val emptyArray: JsonNesting = JsonNesting.EMPTY_ARRAY
        val encoder: JsonEncoder = builder.writer
        // Only receipts with a non-null expiry contribute a token. If none qualify, "push" is left
        // out entirely even though pushes is non-empty.
        if (size > 0) {
            val tokens: ArrayList<String> = ArrayList<String>(pushes.size)
            for (receipt in pushes as List<Receipt>) {
                if (receipt.expiry != null) {
                    tokens.add(receipt.token)
                }
            }
            if (!tokens.isEmpty()) {
                builder.name("push")
                // The array is written straight through the underlying encoder
                try {
                    // Writes any pending separator before the raw "[". The EMPTY_ARRAY pushed next
                    // must be popped at the end so the encoder's nesting stack stays balanced.
                    encoder.beforeValue(true)
                } catch (e: IOException) {
                    JsonErrors.rethrow(e)
                }
                val out = encoder.out as Writer
                val stack = encoder.stack as ArrayList<Any?>
                try {
                    stack.add(emptyArray)
                    out.write("[")
                } catch (e: IOException) {
                    JsonErrors.rethrow(e)
                }
                for (token in tokens) {
                    builder.value(token)
                }
                try {
                    // The top of the stack must still be one of the two array states. Anything
                    // else means a value opened inside the array was left unclosed.
                    val top = stack[stack.size - 1]
                    if (top != nonEmptyArray && top != emptyArray) {
                        throw IllegalStateException("Nesting problem: " + stack)
                    }
                    stack.removeAt(stack.size - 1)
                    out.write("]")
                } catch (e: IOException) {
                    JsonErrors.rethrow(e)
                }
            }
        }

        // "session" and "purchase" are always written, as {} when every field is null.
        builder.name("session")
        builder.beginObject()

        val sessionTotalCount: Int? = userInfo.sessionTotalCount
        if (sessionTotalCount != null) {
            builder.name("total_count")
            builder.numberValue(sessionTotalCount)
        }

        val sessionTotalDuration: Long? = userInfo.sessionTotalDuration
        if (sessionTotalDuration != null) {
            builder.name("total_length")
            builder.numberValue(sessionTotalDuration)
        }

        val sessionLastTime: Long? = userInfo.sessionLastTime
        if (sessionLastTime != null) {
            builder.name("last_at")
            builder.numberValue(sessionLastTime)
        }

        val sessionStartTime: Long? = userInfo.sessionStartTime
        if (sessionStartTime != null) {
            builder.name("start_at")
            builder.numberValue(sessionStartTime)
        }

        val sessionLastDuration: Long? = userInfo.sessionLastDuration
        if (sessionLastDuration != null) {
            builder.name("last_length")
            builder.numberValue(sessionLastDuration)
        }

        builder.endObject()
        builder.name("purchase")
        builder.beginObject()

        val purchaseCurrency: String? = userInfo.purchaseCurrency
        if (purchaseCurrency != null) {
            builder.name("currency")
            builder.value(purchaseCurrency)
        }

        val purchaseTotalCount: Int? = userInfo.purchaseTotalCount
        if (purchaseTotalCount != null) {
            builder.name("total_count")
            builder.numberValue(purchaseTotalCount)
        }

        val purchaseTotalPrice: Double? = userInfo.purchaseTotalPrice
        if (purchaseTotalPrice != null) {
            builder.name("total_price")
            builder.numberValue(purchaseTotalPrice)
        }

        val purchaseLastTime: Long? = userInfo.purchaseLastTime
        if (purchaseLastTime != null) {
            builder.name("last_at")
            builder.numberValue(purchaseLastTime)
        }

        val purchaseLastPrice: Double? = userInfo.purchaseLastPrice
        if (purchaseLastPrice != null) {
            builder.name("last_price")
            builder.numberValue(purchaseLastPrice)
        }

        builder.endObject()
        val userId: String? = userInfo.userId
        if (userId != null) {
            builder.name("user_id")
            builder.value(userId)
        }

        val userLevel: Int? = userInfo.userLevel
        if (userLevel != null) {
            builder.name("user_level")
            builder.numberValue(userLevel)
        }

        val friendCount: Int? = userInfo.friendCount
        if (friendCount != null) {
            builder.name("friend_count")
            builder.numberValue(friendCount)
        }

        val uv1: String? = userInfo.uv1
        if (uv1 != null) {
            builder.name("uv1")
            builder.value(uv1)
        }

        val uv2: String? = userInfo.uv2
        if (uv2 != null) {
            builder.name("uv2")
            builder.value(uv2)
        }

        val uv3: String? = userInfo.uv3
        if (uv3 != null) {
            builder.name("uv3")
            builder.value(uv3)
        }

        val uv4: String? = userInfo.uv4
        if (uv4 != null) {
            builder.name("uv4")
            builder.value(uv4)
        }

        val uv5: String? = userInfo.uv5
        if (uv5 != null) {
            builder.name("uv5")
            builder.value(uv5)
        }

        val tags = userInfo.tags
        if (tags.size > 0) {
            builder.name("tags")
            run writeTags@{
                try {
                    if (tags == null) {
                        encoder.beforeValue(false)
                        (encoder.out as Writer).write("null")
                        return@writeTags
                    }
                    // The tags array is opened by hand the same way as "push", and each element
                    // goes through objectValue.
                    encoder.beforeValue(true)
                } catch (e: IOException) {
                    JsonErrors.rethrow(e)
                }
                val out = encoder.out as Writer
                val stack = encoder.stack as ArrayList<Any?>
                try {
                    stack.add(emptyArray)
                    out.write("[")
                    val iterator = tags.iterator()
                    while (iterator.hasNext()) {
                        encoder.objectValue(iterator.next())
                    }
                    val top = stack[stack.size - 1]
                    if (top != nonEmptyArray && top != emptyArray) {
                        throw IllegalStateException("Nesting problem: " + stack)
                    }
                    stack.removeAt(stack.size - 1)
                    out.write("]")
                } catch (e: IOException) {
                    JsonErrors.rethrow(e)
                }
            }
        }

        // Comparing with TRUE treats null the same as false, so the key is omitted.
        if (java.lang.Boolean.TRUE == userInfo.pushOptout) {
            builder.name("push_optout")
            builder.longValue(1L)
        }

        // Closes the top-level object opened at the start. Keys appear in the order they were
        // written.
        builder.endObject()
        return builder.toString()
    }

    @JvmStatic
    fun buildDeviceInfoJson(deviceInfo: DeviceInfo): String {
        val builder: JsonObjectBuilder = JsonObjectBuilder()
        builder.beginObject()

        // These ten keys are always written. Only the fields below are skipped when null.
        builder.name("sdk")
        builder.value(deviceInfo.sdkVersion)
        builder.name("os_name")
        builder.value(deviceInfo.osName)
        builder.name("os_ver")
        builder.value(deviceInfo.osVersion)
        builder.name("device_id")
        builder.value(deviceInfo.deviceId)
        builder.name("device_maker")
        builder.value(deviceInfo.deviceMaker)
        builder.name("device_model")
        builder.value(deviceInfo.deviceModel)
        builder.name("pkg_id")
        builder.value(deviceInfo.pkgId)
        builder.name("pkg_sign")
        builder.value(deviceInfo.pkgSign)
        builder.name("locale")
        builder.value(deviceInfo.locale)
        builder.name("timezone")
        builder.value(deviceInfo.timezone)

        val displayDensity: Int? = deviceInfo.displayDensity
        if (displayDensity != null) {
            builder.name("display_d")
            builder.numberValue(displayDensity)
        }

        val displayWidth: Int? = deviceInfo.displayWidth
        if (displayWidth != null) {
            builder.name("display_w")
            builder.numberValue(displayWidth)
        }

        val displayHeight: Int? = deviceInfo.displayHeight
        if (displayHeight != null) {
            builder.name("display_h")
            builder.numberValue(displayHeight)
        }

        val mac: String? = deviceInfo.mac
        if (mac != null) {
            builder.name("mac")
            builder.value(mac)
        }

        val simCountry: String? = deviceInfo.simCountry
        if (simCountry != null) {
            builder.name("country_sim")
            builder.value(simCountry)
        }

        val netCountry: String? = deviceInfo.netCountry
        if (netCountry != null) {
            builder.name("country_net")
            builder.value(netCountry)
        }

        val imei: String? = deviceInfo.imei
        if (imei != null) {
            builder.name("imei")
            builder.value(imei)
        }

        val androidId: String? = deviceInfo.androidId
        if (androidId != null) {
            builder.name("android_id")
            builder.value(androidId)
        }

        builder.endObject()

        return builder.toString()
    }

    @JvmStatic
    fun buildPackageInfoJson(appInfo: AppInfo): String {
        val stringWriter: StringWriter = StringWriter()
        val encoder: JsonEncoder = JsonEncoder(stringWriter)
        val out = encoder.out as Writer
        val stack = encoder.stack as ArrayList<Any?>
        val emptyObject: JsonNesting = JsonNesting.EMPTY_OBJECT
        // The top-level object is opened directly on the encoder. Every beforeValue/push here is
        // matched by the pop and "}" below.
        try {
            encoder.beforeValue(true)
            stack.add(emptyObject)
            out.write("{")
        } catch (e: IOException) {
            JsonErrors.rethrow(e)
        }

        // pkg_ver, pkg_rev, installer and store are each omitted when null.
        if (appInfo.packageVersion != null) {
            val pkgVer: String = appInfo.packageVersion
            try {
                encoder.name("pkg_ver")
                encoder.value(pkgVer)
            } catch (e: IOException) {
                JsonErrors.rethrow(e)
            }
        }

        val pkgRev: Int? = appInfo.packageRevision
        if (pkgRev != null) {
            try {
                encoder.name("pkg_rev")
                encoder.numberValue(pkgRev)
            } catch (e: IOException) {
                JsonErrors.rethrow(e)
            }
        }

        val installer: String? = appInfo.installer
        if (installer != null) {
            try {
                encoder.name("installer")
                encoder.value(installer)
            } catch (e: IOException) {
                JsonErrors.rethrow(e)
            }
        }
        val store: String? = appInfo.store
        if (store != null) {
            try {
                encoder.name("store")
                encoder.value(store)
            } catch (e: IOException) {
                JsonErrors.rethrow(e)
            }
        }
        try {
            val nonEmptyObject: JsonNesting = JsonNesting.NONEMPTY_OBJECT
            // Only an object state may be on top here. A different state means a value inside was
            // left open.
            val top = stack[stack.size - 1]
            if (top != nonEmptyObject && top != emptyObject) {
                throw IllegalStateException("Nesting problem: " + stack)
            }
            stack.removeAt(stack.size - 1)
            out.write("}")
        } catch (e: IOException) {
            JsonErrors.rethrow(e)
        }
        // The encoder's writer is flushed before the accumulated text is read from stringWriter.
        return try {
            out.flush()
            stringWriter.toString()
        } catch (e: IOException) {
            JsonErrors.rethrow(e)
        }
    }

    @JvmStatic
    fun createWorkerExecutor(isTaskExecutor: Boolean): ExecutorService {
        val threadFactory: b_2 = b_2(isTaskExecutor)
        // Thread count is availableProcessors − 1, clamped to 2..4. One or two cores give 2, four
        // cores give 3, eight give 4.
        val threadCount: Int = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4))
        return Executors.newFixedThreadPool(threadCount, threadFactory)
    }

    @JvmStatic
    fun stackTraceToString(throwable: Throwable): String {
        // If printing fails, the error is logged and a fixed placeholder text is returned instead
        // of throwing.
        return try {
            ByteArrayOutputStream().use { outputStream ->
                PrintStream(outputStream).use { printStream ->
                    throwable.printStackTrace(printStream)
                    outputStream.toString()
                }
            }
        } catch (t: Throwable) {
            AdLog.logError(null, t.toString())
            "cannot get stacktrace"
        }
    }
    */

    @JvmStatic
    fun deserializeUriTriggers(serializedTriggers: ByteArray): LinkedHashSet<Constraints.ContentUriTrigger> {
        val set: LinkedHashSet<Constraints.ContentUriTrigger> = LinkedHashSet()
        if (serializedTriggers.isEmpty()) return set
        // A read failure such as truncated data is printed, not rethrown. The returned set then
        // holds only the triggers read before the failure.
        ByteArrayInputStream(serializedTriggers).use { triggerByteArrayInput ->
            try {
                ObjectInputStream(triggerByteArrayInput).use { triggerObjectStream ->
                    val size: Int = triggerObjectStream.readInt()
                    for (i in 0 until size) {
                        val uri: Uri = Uri.parse(triggerObjectStream.readUTF())
                        val forDescendants: Boolean = triggerObjectStream.readBoolean()
                        set.add(Constraints.ContentUriTrigger(uri, forDescendants))
                    }
                }
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
        return set
    }

    @JvmStatic
    fun requireNonNullProvides(instance: Any?) {
        if (instance == null) {
            throw NullPointerException(
                "Cannot return null from a non-@Nullable @Provides method"
            )
        }
    }

    /* Kept out of the build: bundled Firebase components internals (needs app.di.Component, app.history.StringHolder, app.di.factories.FactoryLambda); see README.
    /**
     * The component declares no dependencies. Its factory is built from the holder created here.
     */
    @JvmStatic
    fun registerStringComponent(key: String, value: String): Component {
        val holder: StringHolder = StringHolder(key, value)
        val builder = Component.builder(StringHolder::class.java)
        builder.factory = FactoryLambda(holder, 0)
        return builder.build()
    }
    */

    /**
     * Same code and message as createPangleError, but reported under the mediation adapter's error
     * domain.
     */
    @JvmStatic
    fun createPangleMediationError(code: Int, message: String): AdError {
        return AdError(code, message, "com.google.ads.mediation.pangle")
    }

    @JvmStatic
    fun createPangleError(code: Int, message: String): AdError {
        return AdError(code, message, "com.pangle.ads")
    }

    /* Kept out of the build: bundled Firebase Messaging internals (needs AppInstance, app.di.Component, app.history.ComponentFactory, app.model.download.MultiListener); see README.
    @JvmStatic
    fun isBigQueryExportEnabled(): Boolean {
        try {
            // getInstance throws IllegalStateException when the default app is uninitialized. This
            // is probed first so that case returns false instead of crashing.
            AppInstance.getInstance()
        } catch (_: IllegalStateException) {
            Log.i(
                "FirebaseMessaging",
                "FirebaseApp has not being initialized. Device might be in direct boot mode. Skip exporting delivery metrics to Big Query",
            )
            return false
        }

        val app: AppInstance = AppInstance.getInstance()
        app.checkNotDeleted()
        val context: Context = app.applicationContext
        val preferences: SharedPreferences =
            context.getSharedPreferences("com.google.firebase.messaging", 0)
        // A stored preference overrides the manifest meta-data. With neither present, the result
        // is false.
        if (preferences.contains("export_to_big_query")) {
            return preferences.getBoolean("export_to_big_query", false)
        }
        try {
            val packageManager: PackageManager? = context.packageManager
            if (packageManager != null) {
                val applicationInfo: ApplicationInfo? = packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA,
                )
                if (applicationInfo != null) {
                    val metaData: Bundle? = applicationInfo.metaData
                    if (metaData != null && metaData.containsKey("delivery_metrics_exported_to_big_query_enabled")) {
                        return applicationInfo.metaData
                            .getBoolean("delivery_metrics_exported_to_big_query_enabled", false)
                    }
                }
            }
        } catch (_: PackageManager.NameNotFoundException) {
        }
        return false
    }

    /**
     * Unlike registerStringComponent, this component requires a Context.
     */
    @JvmStatic
    fun registerContextComponent(key: String, extractor: MultiListener): Component {
        val builder = Component.builder(StringHolder::class.java)
        builder.add(Dependency.required(Context::class.java))
        builder.factory = ComponentFactory(key, extractor, 0)
        return builder.build()
    }
    */

    /**
     * 0→1 and 1→2. Any other value throws.
     */
    @JvmStatic
    fun toBackoffPolicy(value: Int): Int {
        return if (value == 0) {
            1
        } else {
            if (value != 1) {
                throw java.lang.IllegalArgumentException(
                    "Could not convert $value to BackoffPolicy"
                )
            }
            2
        }
    }

    /**
     * Values 0..4 map to 1..5.
     */
    @JvmStatic
    fun toNetworkType(value: Int): Int {
        return if (value == 0) {
            1
        } else if (value == 1) {
            2
        } else if (value == 2) {
            3
        } else if (value == 3) {
            4
        } else if (value == 4) {
            5
        } else
            if (Build.VERSION.SDK_INT >= 30 && value == 5) {
                6
            } else {
                throw java.lang.IllegalArgumentException(
                    "Could not convert $value to NetworkType"
                )
            }
    }

    /**
     * Same mapping as toBackoffPolicy: 0→1, 1→2, and anything else throws.
     */
    @JvmStatic
    fun toOutOfQuotaPolicy(value: Int): Int {
        return if (value == 0) {
            1
        } else {
            if (value != 1) {
                throw java.lang.IllegalArgumentException(
                    "Could not convert $value to OutOfQuotaPolicy"
                )
            }
            2
        }
    }

    /**
     * Values 0..5 map to 1..6. Any other value throws.
     */
    @JvmStatic
    fun toWorkState(value: Int): Int {
        return if (value == 0) {
            1
        } else
            if (value == 1) {
                2
            } else if (value == 2) {
                3
            } else if (value == 3) {
                4
            } else {
                if (value == 4) {
                    return 5
                } else if (value == 5) {
                    return 6
                }
                throw java.lang.IllegalArgumentException(
                    "Could not convert $value to State"
                )
            }
    }

    /* Kept out of the build: bundled Firebase Messaging delivery-metrics internals and WorkManager converters (needs AppInstance, AppOptions, app.fcm.*, app.transport.*, app.serial.*, app.debug.DebugLog, app.dispatch.StringConcat); see README.
    @JvmStatic
    fun logMessageDelivered(intent: Intent?): Unit {
        // The analytics event is logged independently of the export below, whenever the analytics
        // flag is set.
        if (hasAnalyticsFlag(intent)) {
            logToScion(intent!!.extras, "_nr")
        }
        // The delivery export is skipped for direct-boot intents and when export is disabled.
        if (intent != null &&
            "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" != intent.action &&
            isBigQueryExportEnabled()
        ) {
            val eventType: MessageEventType = MessageEventType.MESSAGE_DELIVERED
            val transportFactory: EventTransportFactory? = FirebaseMessaging.l.get() as EventTransportFactory?
            if (transportFactory == null) {
                Log.e(
                    "FirebaseMessaging",
                    "TransportFactory is null. Skip exporting message delivery metrics to Big Query"
                )
            } else {
                val extras: Bundle = intent.extras ?: Bundle.EMPTY
                val ttlValue: Any? = extras.get("google.ttl")
                var timeToLive: Int = 0
                // google.ttl may arrive as an Int or a numeric string. Unparsable text or any
                // other type leaves TTL at 0.
                if (ttlValue is Int) {
                    timeToLive = ttlValue
                } else if (ttlValue is String) {
                    try {
                        timeToLive = Integer.parseInt(ttlValue)
                    } catch (e: NumberFormatException) {
                        Log.w("FirebaseMessaging", "Invalid TTL: $ttlValue")
                        timeToLive = 0
                    }
                }
                var instanceId: String? = extras.getString("google.to")
                if (TextUtils.isEmpty(instanceId)) {
                    // Tasks.await blocks the calling thread until the installation ID arrives, and
                    // must not run on the main thread. Failures become RuntimeException and leave
                    // this method, because they occur outside the try below.
                    try {
                        val app: AppInstance = AppInstance.getInstance()
                        Preconditions.checkArgument(true, "Null is not a valid value of FirebaseApp.")
                        val installations = app.get(InstallationsApi::class.java) as InstallationsClient
                        instanceId = Tasks.await(installations.getId()) as String
                    } catch (e: ExecutionException) {
                        throw RuntimeException(e)
                    } catch (e: InterruptedException) {
                        throw RuntimeException(e)
                    }
                }
                val app: AppInstance = AppInstance.getInstance()
                app.checkNotDeleted()
                val packageName: String = app.applicationContext.packageName
                val sdkPlatform: SdkPlatform = SdkPlatform.ANDROID
                val messageKind: MessageKind = if (NotificationParams.isNotification(extras))
                    MessageKind.DISPLAY_NOTIFICATION else
                    MessageKind.DATA_MESSAGE
                var messageId: String? = extras.getString("google.message_id")
                if (messageId == null) {
                    messageId = extras.getString("message_id")
                }
                val resolvedMessageId: String = messageId ?: ""
                var from: String? = extras.getString("from")
                // Only topic senders are kept: "/topics/news" passes, any other sender becomes "".
                if (from == null || !from.startsWith("/topics/")) {
                    from = null
                }
                val topic: String = from ?: ""
                val collapseKey: String = extras.getString("collapse_key") ?: ""
                val analyticsLabel: String = extras.getString("google.c.a.m_l") ?: ""
                val composerLabel: String = extras.getString("google.c.a.c_l") ?: ""
                val projectNumber: Long = parseProjectNumber(extras)
                // Non-positive project numbers are reported as 0.
                val resolvedProjectNumber: Long = if (projectNumber > 0L) projectNumber else 0L
                val messageEvent: MessageEvent = MessageEvent(
                    resolvedProjectNumber,
                    resolvedMessageId,
                    instanceId,
                    messageKind,
                    sdkPlatform,
                    packageName,
                    collapseKey,
                    timeToLive,
                    topic,
                    eventType,
                    analyticsLabel,
                    composerLabel
                )
                try {
                    // This default product ID applies when the intent carries no google.product_id
                    // extra.
                    val productId: Int = intent.getIntExtra("google.product_id", 111881503)
                    val productData: ProductId = ProductId(productId)
                    val encoding: PayloadEncoding = PayloadEncoding("proto")
                    val transformer: EventTransformer = EventTransformer(8)
                    val transport = (transportFactory as EventTransportFactoryImpl).getTransport(
                        "FCM_CLIENT_EVENT_LOGGING",
                        encoding,
                        transformer
                    )
                    val wrapper: MessageEventWrapper = MessageEventWrapper(messageEvent)
                    transport.send(EventPayload(wrapper, EventPriority.DEFAULT, productData))
                } catch (e: RuntimeException) {
                    Log.w("FirebaseMessaging", "Failed to send big query analytics payload.", e)
                }
            }
        }
    }

    /**
     * Project number sources in order: the "google.c.sender.id" extra, then the configured sender
     * ID, then the application ID. Any source that fails to parse is logged and the next one is
     * tried. getString returns null for a non-string extra, and parseLong(null) throws
     * NumberFormatException, so that case also falls through.
     */
    private fun parseProjectNumber(extras: Bundle): Long {
        if (extras.containsKey("google.c.sender.id")) {
            try {
                return java.lang.Long.parseLong(extras.getString("google.c.sender.id"))
            } catch (e: NumberFormatException) {
                Log.w("FirebaseMessaging", "error parsing project number", e)
            }
        }
        val app: AppInstance = AppInstance.getInstance()
        app.checkNotDeleted()
        val options: AppOptions = app.options
        val senderId: String? = options.senderId
        if (senderId != null) {
            try {
                return java.lang.Long.parseLong(senderId)
            } catch (e: NumberFormatException) {
                Log.w("FirebaseMessaging", "error parsing sender ID", e)
            }
        }
        app.checkNotDeleted()
        val applicationId: String = options.applicationId
        // An application ID not starting with "1:" is parsed whole, and a failure gives 0.
        if (!applicationId.startsWith("1:")) {
            return try {
                java.lang.Long.parseLong(applicationId)
            } catch (e: NumberFormatException) {
                Log.w("FirebaseMessaging", "error parsing app ID", e)
                0L
            }
        }
        // For an ID such as "1:1234:android:abc", the second segment is the project number, so
        // this returns 1234. An empty second segment gives 0.
        val parts: Array<String> = applicationId.split(":").toTypedArray()
        if (parts.size >= 2) {
            val projectPart: String = parts[1]
            if (!projectPart.isEmpty()) {
                return try {
                    java.lang.Long.parseLong(projectPart)
                } catch (e: NumberFormatException) {
                    Log.w("FirebaseMessaging", "error parsing app ID", e)
                    0L
                }
            }
        }
        return 0L
    }

    @JvmStatic
    fun logToScion(bundle: Bundle?, event: String): Unit {
        try {
            AppInstance.getInstance()
        } catch (_: IllegalStateException) {
            Log.e("FirebaseMessaging", "Default FirebaseApp has not been initialized. Skip logging event to GA.")
            return
        }

        // A null bundle is treated as empty, so only the message kind can end up in the payload.
        val extras: Bundle = bundle ?: Bundle()
        val payload = Bundle()
        val campaignId: String? = extras.getString("google.c.a.c_id")
        if (campaignId != null) {
            payload.putString("_nmid", campaignId)
        }
        val composerLabel: String? = extras.getString("google.c.a.c_l")
        if (composerLabel != null) {
            payload.putString("_nmn", composerLabel)
        }
        val messageLabel: String? = extras.getString("google.c.a.m_l")
        // The label and the channel are added only when non-empty, while the campaign ID and
        // composer label are added even when empty.
        if (!TextUtils.isEmpty(messageLabel)) {
            payload.putString("label", messageLabel)
        }
        val messageChannel: String? = extras.getString("google.c.a.m_c")
        if (!TextUtils.isEmpty(messageChannel)) {
            payload.putString("message_channel", messageChannel)
        }
        var topic: String? = extras.getString("from")
        if (topic == null || !topic.startsWith("/topics/")) {
            topic = null
        }
        if (topic != null) {
            payload.putString("_nt", topic)
        }
        val timestamp: String? = extras.getString("google.c.a.ts")
        if (timestamp != null) {
            try {
                // A non-numeric timestamp or use-device-time value is dropped with a warning and
                // does not fail the event.
                payload.putInt("_nmt", Integer.parseInt(timestamp))
            } catch (e: NumberFormatException) {
                Log.w("FirebaseMessaging", "Error while parsing timestamp in GCM event", e)
            }
        }
        var useDeviceTime: String? = null
        if (extras.containsKey("google.c.a.udt")) {
            useDeviceTime = extras.getString("google.c.a.udt")
        }
        if (useDeviceTime != null) {
            try {
                payload.putInt("_ndt", Integer.parseInt(useDeviceTime))
            } catch (e: NumberFormatException) {
                Log.w("FirebaseMessaging", "Error while parsing use_device_time in GCM event", e)
            }
        }
        val messageKind: String = if (NotificationParams.isNotification(extras)) {
            "display"
        } else {
            "data"
        }

        // The message kind is attached only to the "_nr" and "_nf" events.
        if ("_nr" == event || "_nf" == event) {
            payload.putString("_nmc", messageKind)
        }
        // Level 3 is Log.DEBUG, so the payload dump appears only when debug logging is enabled for
        // this tag.
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Logging to scion event=$event scionPayload=$payload")
        }
        // When the analytics component is absent, the event is dropped with a warning.
        val analytics: AnalyticsInterop? =
            AppInstance.getInstance().get(AnalyticsInterop::class.java) as AnalyticsInterop?
        if (analytics != null) {
            (analytics as AnalyticsInteropImpl).logEvent("fcm", event, payload)
        } else {
            Log.w("FirebaseMessaging", "Unable to log event: analytics library is missing")
        }
    }

    @JvmStatic
    fun makeSerializable(delegate: SerializableBase): SerializableBase {
        // Already-wrapped values are returned as is. A Serializable delegate is wrapped by value,
        // and anything else is held by reference.
        return if (delegate is ReferenceValue || delegate is SerializedValue) {
            delegate
        } else if (delegate is Serializable) {
            SerializedValue(delegate)
        } else {
            val holder = ReferenceValue()
            holder.delegate = delegate
            holder
        }
    }

    @JvmStatic
    fun toNetworkTypeCode(networkType: Int): Int {
        val ordinal: Int = StringConcat.ordinalOf(networkType)
        if (ordinal == 0) {
            return 0
        } else if (ordinal == 1) {
            return 1
        } else if (ordinal == 2) {
            return 2
        } else if (ordinal == 3) {
            return 3
        } else if (ordinal == 4) {
            return 4
        } else {
            // Ordinals 0..4 map to themselves. Past that, only the raw value 6 on API 30+
            // converts, to 5, so this reverses toNetworkType(5) = 6. Below API 30 that value
            // throws.
            if (Build.VERSION.SDK_INT < 30 || networkType != 6) {
                throw java.lang.IllegalArgumentException(
                    "Could not convert " + DebugLog.toName(
                        networkType
                    ) + " to int",
                )
            }
            return 5
        }
    }
    */

    @JvmStatic
    fun serializeTriggers(triggers: Set<Constraints.ContentUriTrigger>): ByteArray {
        if (triggers.isEmpty()) {
            // An empty set is stored as zero bytes, not as a serialized count of 0. The reader
            // maps zero bytes back to an empty set.
            return ByteArray(0)
        }
        // Layout: an int count, then for each trigger its URI via writeUTF followed by its
        // boolean. deserializeUriTriggers reads exactly this order, so the two must change
        // together.
        val triggerOutputStream: ByteArrayOutputStream = ByteArrayOutputStream()
        triggerOutputStream.use { outputStream ->
            ObjectOutputStream(outputStream).use { triggerObjectStream ->
                triggerObjectStream.writeInt(triggers.size)
                for (trigger: Constraints.ContentUriTrigger in triggers) {
                    // writeUTF rejects strings whose modified UTF-8 form exceeds 65535 bytes with
                    // an IOException. That exception is not caught here.
                    triggerObjectStream.writeUTF(trigger.uri.toString())
                    triggerObjectStream.writeBoolean(trigger.isTriggeredForDescendants)
                }
            }
        }

        // Read only after the ObjectOutputStream is closed, so its buffered block data has reached
        // the byte stream.
        return triggerOutputStream.toByteArray()
    }

    @JvmStatic
    fun bindItemView(
        binding: RowItemBinding,
        iconRes: Int,
        titleRes: Int,
        action: DrawerMenuAction,
    ): Unit {
        binding.icon.setImageResource(iconRes)
        val imageView2: View = binding.imageView2
        // 8 is View.GONE, so the second image and the subheading take no space in the row.
        imageView2.setVisibility(8)
        val tvSubHeading: View = binding.tvSubHeading
        tvSubHeading.setVisibility(8)
        val root: View = binding.root
        val title: String = root.getContext().getString(titleRes)
        binding.tvHeading.setText(title)
        val clickAction = action
        // Clicks on the whole row go through DebouncedClickListener with a 600L argument.
        root.setOnClickListener(DebouncedClickListener(600L, clickAction))
    }

    /**
     * True only for non-direct-boot intents whose "google.c.a.e" extra is exactly "1". A null
     * intent or null extras gives false.
     */
    @JvmStatic
    fun hasAnalyticsFlag(intent: Intent?): Boolean {
        if (intent != null) {
            if (!"com.google.firebase.messaging.RECEIVE_DIRECT_BOOT".equals(intent.getAction())) {
                val extras: Bundle? = intent.extras
                return if (extras != null) "1".equals(
                    extras.getString("google.c.a.e")
                ) else false
            }
        }
        return false
    }

    @JvmStatic
    fun showRateUsDialog(
        isSecondOpen: Boolean,
        context: Context,
        navController: NavController,
    ): Unit {
        // The label passed to the rating listener distinguishes first-open from second-open
        // prompts.
        val label: String = if (isSecondOpen) {
            "_star_marked_2nd-open"
        } else {
            "_star_marked_1st-open"
        }
        // The event is logged before inflation, so it is recorded even if a required view is
        // missing later.
        if (context is MainActivity)
            context.logEvent("setting rate us clicked")
        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_rate_us, null, false)
        var missingId: Int = R.id.closeView
        val closeView: View? = view.findViewById<View>(R.id.closeView) as LinearLayout?
        if (closeView != null) {
            missingId = R.id.ratingBar
            val ratingBar = view.findViewById<View>(R.id.ratingBar) as RatingBar?
            if (ratingBar != null) {
                missingId = R.id.homeTitle1
                // These text views are only checked for presence. None of them is bound here.
                if ((view.findViewById<View>(R.id.homeTitle1) as TextView?) != null) {
                    missingId = R.id.rateUsLine1
                    if ((view.findViewById<View>(R.id.rateUsLine1) as TextView?) != null) {
                        missingId = R.id.rateUsLine2
                        if ((view.findViewById<View>(R.id.rateUsLine2) as TextView?) != null) {
                            missingId = R.id.rateUsLine3
                            if ((view.findViewById<View>(R.id.rateUsLine3) as TextView?) != null) {
                                val root = view as ConstraintLayout
                                val dialog = root.buildDialog()
                                val window = dialog.window
                                if (window != null) {
                                    window.setWindowAnimations(R.style.DialogPopupAnimation)
                                }
                                dialog.show()
                                closeView.setOnClickListener(DialogDismissListener(dialog, 6))
                                ratingBar.setOnRatingBarChangeListener(
                                    RatingChangeListener(
                                        context,
                                        dialog,
                                        label
                                    )
                                )
                                return
                            }
                        }
                    }
                }
            }
        }
        val resourceName: String = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
