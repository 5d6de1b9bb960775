package app.dispatch2

import app.adapters.AvailableAdapter
import app.adapters.LanguageListAdapter
import app.ads2.BillingManager
import app.analytics.Analytics
import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.os.SystemClock
import android.widget.EditText
import android.widget.LinearLayout
import app.premium.WeeklyInAppWithTrailResultLambda
import app.translate.ui.LanguageItem
import app.translate.ui.LanguageListAction
import app.tts.copyText
import app.tts.shareText
import app.ui.CallbackObserver
import billing.BillingState
import com.obbetor.alllanguagetranslator.domain.models.History
import com.obbetor.alllanguagetranslator.domain.models.RecentlyUsed
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.PremiumFragment
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.WeeklyInAppWithTrail
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.WeeklyWithOutTrail
import databinding.TranslatorLowerBinding
import databinding.TranslatorUpperBinding
import history.HistoryAdapter
import java.io.File
import java.nio.Buffer
import java.nio.ByteBuffer
import kotlin.jvm.internal.Lambda
/* Kept out of the build: bundled ML Kit vision, DataStore, WorkManager and kotlinx.serialization internals (needs zzms, zzmu, FrameInput, FrameProxy, BitmapTools, CallbackAction, SuccessListenerAdapter, CameraDetection.detector, PreferencesFileSpec, TrackerOwner, TrackerListener, DescriptorBuilders, DescriptorKind, TypeDescriptor, DescriptorAction, EnumTypeDescriptor, EnumTypeSerializer, Registry, TypeKey, LazyValue, ValueFactory); see README.
import builders.DescriptorBuilders
import callbacks.CallbackAction
import camera.FrameProxy
import com.obbetor.alllanguagetranslator.presentation.fragments.camera.CameraDetection
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.mlkit_vision_common.zzms
import com.google.android.gms.internal.mlkit_vision_common.zzmu
import datastore.PreferencesFileSpec
import descriptoractions.DescriptorAction
import descriptors.DescriptorKind
import descriptors.TypeDescriptor
import enums.EnumTypeDescriptor
import enums.EnumTypeSerializer
import factories.ValueFactory
import imaging.BitmapTools
import keys.TypeKey
import lazyinit.LazyValue
import listeners.SuccessListenerAdapter
import registry.Registry
import tracking.TrackerListener
import tracking.TrackerOwner
import vision.FrameInput
*/

/**
 * One zero-argument lambda whose behaviour is chosen by kind; target and argument are cast per
 * kind, so a mismatched pair throws ClassCastException only when invoked.
 */
class SwitchAction(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Lambda<Unit>(0), () -> Unit {

    /* Kept out of the build: bundled kotlinx.serialization internals (needs EnumTypeSerializer, EnumTypeDescriptor, TypeDescriptor, DescriptorBuilders, DescriptorKind, DescriptorAction); see README.
    fun createDescriptor(): TypeDescriptor {
        when (kind) {
            12 -> {
                val serializer = target as EnumTypeSerializer
                // A non-null override is returned as is; otherwise the descriptor gets one element
                // per enum constant, in array order, named by Enum.name and flagged false.
                var descriptor = serializer.descriptorOverride as TypeDescriptor?
                if (descriptor == null) {
                    val serialName = argument as String
                    val values = serializer.values as Array<Enum<*>>
                    val enumDescriptor = EnumTypeDescriptor(serialName, values.size)
                    descriptor = enumDescriptor
                    for (value in values) {
                        enumDescriptor.addElement(value.name, false)
                    }
                }
                return descriptor
            }
            else -> return DescriptorBuilders.buildDescriptor(
                target as String,
                DescriptorKind.ENUM,
                arrayOf<TypeDescriptor>(),
                DescriptorAction(argument as EnumTypeSerializer, 6)
            )
        }
    }
    */

    override fun invoke(): Unit {
        return when (kind) {
            /* Kept out of the build: bundled DataStore internals (needs PreferencesFileSpec); see README.
            1 -> {
                val context = target as Context
                val name = (argument as PreferencesFileSpec).name
                // A spec named "settings" resolves to filesDir/datastore/settings.preferences_pb
                // under the application context, so the path does not depend on which Context is
                // passed in.
                val fileName = name + ".preferences_pb"
                File(context.applicationContext.filesDir, "datastore/" + fileName)
            }
            */
            // Kinds 2 to 11 and any unknown kind run perform.
            2, 3, 4, 5, 6, 7, 8, 9, 10, 11 -> {
                perform()
                Unit
            }
            /* Kept out of the build: bundled kotlinx.serialization internals (needs TypeDescriptor, Registry, TypeKey); see README.
            12, 13 -> createDescriptor()
            14 -> Registry.resolve(target as Registry, argument as TypeKey)
            */
            else -> {
                perform()
                Unit
            }
        }
    }

    fun perform() {
        when (kind) {
            /* Kept out of the build: bundled WorkManager and ML Kit vision internals (needs TrackerOwner, TrackerListener, FrameProxy, FrameInput, zzmu, zzms, BitmapTools, CameraDetection.detector, CallbackAction, SuccessListenerAdapter); see README.
            2 -> {
                val tracker = (target as TrackerOwner).tracker
                val listener = argument as TrackerListener
                synchronized(tracker.lock) {
                    // remove returns false for a listener that was never registered, so tracking
                    // stops only when this call removes the last listener; the check and the stop
                    // happen together under the tracker's lock.
                    if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                        tracker.stopTracking()
                    }
                }
            }
            3 -> {
                val cameraDetection = target as CameraDetection
                // Without a preview bitmap the frame is skipped entirely and no detection runs.
                if (cameraDetection.binding.previewView.bitmap != null) {
                    val frame = argument as FrameProxy
                    val image = frame.currentImage()!!
                    val rotation = frame.frameInfo().rotationDegrees()
                    val startTime = SystemClock.elapsedRealtime()
                    Preconditions.checkNotNull(image, "Please provide a valid image")
                    FrameInput.checkRotation(rotation)
                    // Format 256 is ImageFormat.JPEG and 35 is ImageFormat.YUV_420_888; any other
                    // format throws IllegalArgumentException before any conversion starts.
                    Preconditions.checkArgument(
                        image.format == 256 || image.format == 35,
                        "Only JPEG and YUV_420_888 are supported now"
                    )
                    val planes = image.planes
                    val limit: Int
                    var frameInput: FrameInput
                    if (image.format == 256) {
                        limit = image.planes[0].buffer.limit()
                        Preconditions.checkArgument(
                            image.format == 256,
                            "Only JPEG is supported now"
                        )
                        val jpegPlanes = image.planes
                        // A null plane array or a JPEG with more than one plane is rejected rather
                        // than decoded from plane 0 alone.
                        if (jpegPlanes == null || jpegPlanes.size != 1) {
                            throw IllegalArgumentException(
                                "Unexpected image format, JPEG should have exactly 1 image plane"
                            )
                        }
                        // The buffer is rewound before copying so the whole JPEG is read even if
                        // an earlier read moved its position.
                        val jpegBuffer = jpegPlanes[0].buffer
                        (jpegBuffer as Buffer).rewind()
                        val remaining = jpegBuffer.remaining()
                        val bytes = ByteArray(remaining)
                        jpegBuffer.get(bytes)
                        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, remaining)
                        val rotatedBitmap = BitmapTools.rotate(
                            bitmap,
                            rotation,
                            bitmap.width,
                            bitmap.height
                        )
                        frameInput = FrameInput(rotatedBitmap)
                    } else {
                        // Every non-null plane is rewound so the frame input reads each plane from
                        // its start.
                        for (plane in planes) {
                            if (plane.buffer != null) {
                                (plane.buffer as Buffer).rewind()
                            }
                        }
                        frameInput = FrameInput(image, image.width, image.height, rotation)
                        // The reported size is plane 0's limit times 3/2, matching 4:2:0 chroma
                        // subsampling; a 307,200-byte plane 0 gives 460,800.
                        limit = image.planes[0].buffer.limit() * 3 / 2
                    }
                    zzmu.zza(
                        zzms.zzb("vision-common"),
                        image.format,
                        5,
                        startTime,
                        image.height,
                        image.width,
                        limit,
                        rotation
                    )
                    val detector = cameraDetection.detector
                    if (detector != null) {
                        val sourceBuffer = frameInput.buffer
                        if (sourceBuffer != null) {
                            // Hand the detector its own copy of the frame buffer
                            Preconditions.checkNotNull(sourceBuffer)
                            val capacity = sourceBuffer.capacity()
                            val position = sourceBuffer.position()
                            // The copy keeps the source's directness, capacity, limit and
                            // position, so the detector reads the same window of bytes from a
                            // buffer the camera side no longer shares.
                            val copiedBuffer = if (sourceBuffer.isDirect) {
                                ByteBuffer.allocateDirect(capacity)
                            } else {
                                ByteBuffer.allocate(capacity)
                            }
                            (copiedBuffer as Buffer).limit(sourceBuffer.limit())
                            // Rewinding makes put copy from index 0 up to the source limit, which
                            // leaves both buffers positioned at that limit; the next two lines
                            // restore the saved position on each.
                            copiedBuffer.put((sourceBuffer as Buffer).rewind() as ByteBuffer)
                            (copiedBuffer as Buffer).position(position)
                            (sourceBuffer as Buffer).position(position)
                            val width = frameInput.width
                            val height = frameInput.height
                            val frameRotation = frameInput.rotation
                            val format = frameInput.format
                            val copyTime = SystemClock.elapsedRealtime()
                            frameInput = FrameInput(copiedBuffer, width, height, frameRotation, format)
                            val copiedLimit = copiedBuffer.limit()
                            zzmu.zza(
                                zzms.zzb("vision-common"),
                                format,
                                3,
                                copyTime,
                                height,
                                width,
                                copiedLimit,
                                frameRotation
                            )
                        }
                        // The success callback is attached only when the detector returns a task;
                        // a null task ends handling of this frame.
                        val task = detector.d(frameInput)
                        if (task != null) {
                            val callback = CallbackAction(7, cameraDetection, frame)
                            task.addOnSuccessListener(SuccessListenerAdapter(4, callback))
                        }
                    }
                }
            }
            */
            4 -> {
                val listener = (target as HistoryAdapter).itemListener
                if (listener != null) {
                    listener.onItemClick(argument as History)
                }
            }
            5 -> {
                Analytics.logEvent(target as Activity, "translator_frag_lower_text_share_press")
                val binding = argument as TranslatorLowerBinding
                val context = binding.container.context
                if (context != null) {
                    // The shared text is trimmed, whereas kind 6 copies the upper text untrimmed;
                    // the share event is logged even when no context is available.
                    shareText(context, binding.lowerText.text.toString().trim())
                }
            }
            6 -> {
                val binding = target as TranslatorUpperBinding
                val context = (binding.container as LinearLayout).context
                if (context != null) {
                    copyText(context, (binding.upperText as EditText).text.toString())
                }
                Analytics.logEvent(argument as Activity, "translator_frag_upper_text_copy_press")
            }
            7 -> {
                (target as AvailableAdapter).onItemClick.invoke(argument as LanguageItem)
            }
            8 -> {
                ((target as LanguageListAdapter).listener as LanguageListAction).invoke(
                    (argument as RecentlyUsed).languageName
                )
            }
            9 -> {
                val premiumFragment = target as PremiumFragment
                val activity = premiumFragment.activity
                if (activity != null) {
                    // Yearly selection wins over the offer token; otherwise a non-empty token
                    // starts "weekly-trial" and a null or empty one starts the plain weekly
                    // purchase. Every branch then observes the purchase result.
                    val offerToken = argument as String?
                    if (premiumFragment.yearlySelected) {
                        BillingManager(activity)
                        BillingManager.purchase(activity, "yearly", "")
                        PremiumFragment.observePurchase(premiumFragment)
                    } else if (offerToken != null && offerToken.length != 0) {
                        BillingState.purchaseWeekly(activity, "weekly-trial")
                        PremiumFragment.observePurchase(premiumFragment)
                    } else {
                        BillingState.purchaseWeekly(activity, "")
                        PremiumFragment.observePurchase(premiumFragment)
                    }
                    // The proceed event is logged only when the fragment has an activity.
                    premiumFragment.logEvent("purchase_screen_proceed_click")
                }
            }
            10 -> {
                // Null and empty tokens both take the plain weekly path. Unlike kinds 9 and 11,
                // the proceed event below is logged even when there is no activity.
                val offerToken = target as String?
                if (offerToken != null && offerToken.length != 0) {
                    val trail = argument as WeeklyInAppWithTrail
                    val activity = trail.activity
                    if (activity != null) {
                        BillingState.purchaseWeekly(activity, "weekly-trial")
                        val purchaseState = BillingState.premiumState
                        val viewLifecycleOwner = trail.viewLifecycleOwner
                        val resultHandler = WeeklyInAppWithTrailResultLambda(trail, 0)
                        purchaseState.observe(viewLifecycleOwner, CallbackObserver(14, resultHandler))
                    }
                } else {
                    val trail = argument as WeeklyInAppWithTrail
                    val activity = trail.activity
                    if (activity != null) {
                        BillingState.purchaseWeekly(activity, "")
                        val purchaseState = BillingState.premiumState
                        val viewLifecycleOwner = trail.viewLifecycleOwner
                        val resultHandler = WeeklyInAppWithTrailResultLambda(trail, 0)
                        purchaseState.observe(viewLifecycleOwner, CallbackObserver(14, resultHandler))
                    }
                }
                (argument as WeeklyInAppWithTrail).logEvent("purchase_screen_proceed_click")
            }
            11 -> {
                val withoutTrail = target as WeeklyWithOutTrail
                val activity = withoutTrail.activity
                if (activity != null) {
                    // Same selection order as kind 9: yearly first, then a non-empty token for the
                    // trial, else the plain weekly purchase.
                    val offerToken = argument as String?
                    if (withoutTrail.yearlySelected) {
                        BillingManager(activity)
                        BillingManager.purchase(activity, "yearly", "")
                        WeeklyWithOutTrail.observePurchase(withoutTrail)
                    } else if (offerToken != null && offerToken.length != 0) {
                        BillingState.purchaseWeekly(activity, "weekly-trial")
                        WeeklyWithOutTrail.observePurchase(withoutTrail)
                    } else {
                        BillingState.purchaseWeekly(activity, "")
                        WeeklyWithOutTrail.observePurchase(withoutTrail)
                    }
                    withoutTrail.logEvent("purchase_screen_proceed_click")
                }
            }
            /* Kept out of the build: bundled lazy-value internals (needs LazyValue, ValueFactory); see README.
            else -> {
                val lazyValue = target as LazyValue
                // create runs only while value is null, so once it yields a non-null value later
                // calls leave it unchanged; a null result lets the next call try again.
                if (lazyValue.value == null) {
                    lazyValue.value = lazyValue.create(argument as ValueFactory)
                }
            }
            */
        }
    }
}
