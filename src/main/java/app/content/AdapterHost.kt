/*
 * Adapts one object to many callback interfaces by keeping a single untyped delegate and casting
 * it, in each method, to the type that callback needs. Those types include menu queues, release
 * groups, stats holders, swipe behaviors, coordinator layouts, ad adapters, web message listeners,
 * byte buffers and mutable configs. The constructors set the delegate, either directly or from a
 * kind code. A method whose cast does not match the current delegate fails with
 * ClassCastException. Several methods also read and write state held on the delegate, such as a
 * release group's pending count, a combined future's completer or a coordinator layout's last
 * insets.
 */
package app.content

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.webkit.WebView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.work.impl.WorkDatabase
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.google.android.material.behavior.SwipeDismissBehavior
import java.io.EOFException
import java.lang.reflect.InvocationHandler
import java.util.UUID
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.json.JSONException
import app.access.ProviderBridge
import app.access.ProviderBridgeApi26
import app.access.TaskHolder
import app.access.TransferCallback
import app.adchoices.ConfigBuilder
import app.adchoices.ConfigBundle
import app.adchoices.ConfigProvider
import app.adchoices.MutableConfig
import app.adchoices.ReaderState
import app.ads.AppOpenAdapter
import app.bytes.ParsableBuffer
import app.callback.ScrollCallback
import app.camera.AnalysisUseCase
import app.compat.CompatDelegate
import app.concurrent.DispatchCallback
import app.concurrent.ResultHolder
import app.data.ActionRunnable
import app.data.MenuCallback
import app.data.MenuEntry
import app.data.MenuNode
import app.data.MenuQueue
import app.data.MenuRequest
import app.dispatch.DispatchHelper
import app.extract.PeekableInput
import app.format.ChannelItem
import app.format.TagResult
import app.futures.CombinedFuture
import app.id3.FramePredicate
import app.layout.BehaviorLayoutParams
import app.media.ChannelSet
import app.media.FutureCallback
import app.media.ReleaseHolder
import app.metadata.TagDecoder
import app.quirks.DeviceQuirk
import app.quirks.Quirks
import app.registry.ComponentRegistrar2
import app.stats.StatsCallback
import app.stats.StatsHolder
import app.stats.StatsItem
import app.stream.ReleaseGroup
import app.target.TargetOptions
import app.ui.ViewCallback
import app.ui.ViewCompatApi
import app.ui.ViewCompatBase
import app.ui.WindowInsetsState
import app.util.ObjectUtils
import app.web.MessageListener
import app.web.PayloadItem
import app.webcompat.FeatureFlags
import app.webcompat.ReplyPeerFactory
import app.webcompat.ReplyProxy
import app.webport.PortItem
import app.widget.ActionCallback
import app.widget.HolderCallback

open class AdapterHost :
    MenuCallback,
    ActionCallback,
    HolderCallback,
    ConfigProvider,
    DispatchCallback,
    ViewCallback,
    FutureCallback,
    ScrollCallback,
    WebMessageListenerBoundaryInterface,
    StatsCallback,
    PAGAppOpenAdInteractionListener,
    TransferCallback {

    /**
     * This is the shared target of every callback. Each method casts it to its own expected type,
     * so a mismatched delegate only shows up when that method is called, not at construction.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Picks the delegate by kind code. Kind 8 builds a fresh config and stamps target options onto
     * it. Kind 13 picks the API 26 provider bridge from Android O onward. Kind 18 allocates a
     * 10-byte buffer, the size readId3Tag peeks for each header. Kind 26 leaves the delegate null.
     * Any other value looks up a device quirk, which may be null.
     */
    constructor(kind: Int) {
        when (kind) {
            8 -> applyTargetOptions(MutableConfig.create())
            13 -> delegate = if (Build.VERSION.SDK_INT >= 26) {
                ProviderBridgeApi26(this)
            } else {
                ProviderBridge(this)
            }
            18 -> delegate = ParsableBuffer(10)
            26 -> delegate = null
            else -> delegate = Quirks.registry.find(DeviceQuirk::class.java) as DeviceQuirk?
        }
    }

    /**
     * Wraps an existing config, validating and filling its target options the same way as kind 8.
     */
    constructor(config: MutableConfig) {
        applyTargetOptions(config)
    }

    constructor(workDatabase: WorkDatabase) {
        this.delegate = workDatabase
    }

    public constructor(delegate: Any?) {
        this.delegate = delegate
    }

    constructor()

    /**
     * Stores the config as the delegate and rejects a target class other than AnalysisUseCase. It
     * then writes AnalysisUseCase as the target class and adds a target name only when none is
     * present. An unnamed config ends up named with AnalysisUseCase's canonical name, a hyphen and
     * a random UUID.
     */
    private fun applyTargetOptions(config: MutableConfig) {
        delegate = config
        var targetName: Any? = null
        var targetClass: Any? = null
        // An absent option makes retrieveOption throw, which leaves targetClass null so the check
        // below passes.
        try {
            targetClass = config.retrieveOption(TargetOptions.OPTION_TARGET_CLASS)
        } catch (e: IllegalArgumentException) {
            // option not set
        }
        // A conflicting class is rejected before anything is inserted, so the config is not left
        // half-updated.
        val configuredClass = targetClass as Class<*>?
        if (configuredClass != null && configuredClass != AnalysisUseCase::class.java) {
            throw IllegalArgumentException("Invalid target class configuration for " + this + ": " + configuredClass)
        }
        (delegate as MutableConfig).insertOption(TargetOptions.OPTION_TARGET_CLASS, AnalysisUseCase::class.java)
        val bundle: ConfigBundle = delegate as MutableConfig
        try {
            targetName = bundle.retrieveOption(TargetOptions.OPTION_TARGET_NAME)
        } catch (e: IllegalArgumentException) {
            // option not set
        }
        // Names are generated only, never overwritten, so building twice over the same config
        // keeps the first name.
        if (targetName == null) {
            val name = AnalysisUseCase::class.java.canonicalName + "-" + UUID.randomUUID()
            (delegate as MutableConfig).insertOption(TargetOptions.OPTION_TARGET_NAME, name)
        }
    }

    /**
     * Returns the delegate reference itself, so builder changes land on the same config object.
     */
    override fun getConfig(): ConfigBuilder {
        return delegate as MutableConfig
    }

    public override fun dismissMenu(menu: MenuEntry?, allClosing: Boolean) {
        (delegate as CompatDelegate).closeActionMenu(menu)
    }

    override fun createSession(): ReaderState {
        return ReaderState(ConfigBundle.from(delegate as MutableConfig))
    }

    /**
     * Removes every callback posted with this menu as token, which drops the delayed runnable that
     * scheduleNext queued for it.
     */
    public override fun cancelPending(menu: MenuEntry?, item: MenuItem?) {
        (delegate as MenuQueue).handler.removeCallbacksAndMessages(menu)
    }

    /**
     * Accepts a completer exactly once; the state check fails if one is already set. The returned
     * string only labels the future.
     */
    override fun setFuture(holder: ResultHolder?): Any? {
        ComponentRegistrar2.checkState("The result can only set once!", (delegate as CombinedFuture).completer == null)
        (delegate as CombinedFuture).completer = holder
        return "ListFuture[" + this + "]"
    }

    /**
     * Ignores the passed source and reports the delegate's own release group to its callback.
     */
    public override fun dispatchRelease(source: ReleaseHolder?) {
        val group = delegate as ReleaseGroup
        group.callback.dispatchRelease(group)
    }

    /**
     * Advertises the two message features handled here, matching the string and array-buffer
     * payloads accepted in onPostMessage.
     */
    public override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    /**
     * Returns null here; since the method is open, subclasses can supply a holder for an id.
     * findHolder follows the same pattern.
     */
    open fun createHolder(id: Int): TaskHolder? {
        return null
    }

    open fun findHolder(id: Int): TaskHolder? {
        return null
    }

    /**
     * Adds the item's counters into the delegate holder and wakes threads waiting on the item's
     * lock. When the item's state reads 2, it also reports a snapshot to the listener.
     */
    override fun mergeStats(item: StatsItem) {
        (delegate as StatsHolder).primaryCount.addAndGet(item.primaryCount.get())
        (delegate as StatsHolder).secondaryCount.addAndGet(item.secondaryCount.get())
        // notifyAll must hold the monitor; without this block it throws
        // IllegalMonitorStateException.
        synchronized(item.lock) {
            (item.lock as java.lang.Object).notifyAll()
        }
        // The listener fires only after the counts are added, so its snapshot already includes
        // this item.
        if (item.state.get() == 2) {
            val holder = delegate as StatsHolder
            holder.listener.onComplete(holder.snapshot(), null)
        }
    }

    /**
     * Moves a dismissible child fully off by its width and makes it transparent. Returns whether
     * it did so.
     */
    public override fun dismissView(child: View): Boolean {
        val behavior = delegate as SwipeDismissBehavior<*>
        if (behavior.canSwipeDismissView(child)) {
            val isRtl = ViewCompatApi.getLayoutDirection(child) == 1
            val direction = behavior.swipeDirection
            // Direction 0 in a right-to-left layout, or direction 1 in a left-to-right one, slides
            // the child left; all other combinations slide it right. For example, a 300-pixel
            // child with direction 1 in a left-to-right layout is offset by -300.
            child.offsetLeftAndRight(
                if (direction == 0 && isRtl || direction == 1 && !isRtl) -child.width else child.width
            )
            child.alpha = 0.0f
            return true
        }
        return false
    }

    /**
     * Called as releases finish preparing. Only the call that brings the pending count to zero or
     * below goes on to gather channels.
     */
    fun assembleChannels() {
        val group = delegate as ReleaseGroup
        // The decrement happens before the comparison. With a count of 3, the first two calls
        // return early and the third builds the set.
        if (--group.pendingCount > 0) {
            return
        }
        // Works in two passes. The first sums channel counts so the array is sized exactly; the
        // second copies channels in release order. Releases with 2 and 3 channels give a 5-slot
        // array, with the first release's channels in slots 0 and 1.
        var total = 0
        for (rel in group.releases) {
            rel.ensurePrepared()
            total += rel.channels.length
        }
        val packed = arrayOfNulls<ChannelItem>(total)
        var idx = 0
        for (rel2 in (delegate as ReleaseGroup).releases) {
            rel2.ensurePrepared()
            val count = rel2.channels.length
            var i = 0
            while (i < count) {
                rel2.ensurePrepared()
                packed[idx] = rel2.channels.get(i)
                i++
                idx++
            }
        }
        (delegate as ReleaseGroup).channelSet = ChannelSet(packed)
        // The callback runs only after the channel set is stored, so it can read the combined set.
        val target = delegate as ReleaseGroup
        target.callback.onPrepared(target)
    }

    /**
     * Locates the given menu among the shown menus. If found, it posts an ActionRunnable for the
     * menu after it (null when it is last) to run 200 ms from now. The runnable is tagged with the
     * menu as token, so cancelPending can remove it.
     */
    override fun scheduleNext(
        menu: MenuEntry?,
        item: MenuRequest?
    ) {
        val handler: Handler = (delegate as MenuQueue).handler
        // A null token clears every pending callback on the handler, so only the newest request
        // stays queued.
        handler.removeCallbacksAndMessages(null)
        val size = (delegate as MenuQueue).shownMenus.size
        var index = 0
        while (true) {
            // Running past the end without a match sets index to -1, which ends the method without
            // scheduling anything.
            if (index >= size) {
                index = -1
                break
            }
            if (menu === ((delegate as MenuQueue).shownMenus.get(index) as MenuNode).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // Steps to the following menu. With three shown menus and a match at index 2, index
        // becomes 3, which is past the end, so next is null.
        index++
        val next = if (index < (delegate as MenuQueue).shownMenus.size) {
            (delegate as MenuQueue).shownMenus.get(index) as MenuNode
        } else {
            null
        }
        val runnable = ActionRunnable(this, next, item, menu, 0)
        val time = SystemClock.uptimeMillis() + 200L
        (delegate as MenuQueue).handler.postAtTime(runnable, menu, time)
    }

    /**
     * Peeks over consecutive ID3 tags, decoding only the first and skipping the bodies of later
     * ones. It then leaves the peek position just past all of them.
     */
    fun readId3Tag(
        input: PeekableInput,
        predicate: FramePredicate?
    ): TagResult? {
        var result: TagResult? = null
        var peeked = 0
        while (true) {
            try {
                // Reaching end of input while peeking a 10-byte header stops the scan without an
                // error.
                input.peekFully((delegate as ParsableBuffer).data, 0, 10)
            } catch (e: EOFException) {
                break
            }
            (delegate as ParsableBuffer).setPosition(0)
            // 4801587 is 0x494433, the "ID3" tag marker
            if ((delegate as ParsableBuffer).readUnsignedInt24() != 4801587) {
                break
            }
            (delegate as ParsableBuffer).skipBytes(3)
            // The size is synch-safe, with seven bits used per byte. Adding the 10-byte header
            // gives the whole tag, so a body of 1000 yields a tagSize of 1010.
            val bodySize = (delegate as ParsableBuffer).readSynchSafeInt()
            val tagSize = bodySize + 10
            if (result == null) {
                // Copies the already-peeked header first and then peeks the body directly after
                // it, so the decoder receives the tag as one contiguous array.
                val tagData = ByteArray(tagSize)
                System.arraycopy((delegate as ParsableBuffer).data, 0, tagData, 0, 10)
                input.peekFully(tagData, 10, bodySize)
                result = TagDecoder(predicate).decode(tagSize, tagData)
            } else {
                // Later tags are skipped rather than decoded; only their sizes count toward
                // peeked.
                input.advancePeekPosition(bodySize)
            }
            peeked += tagSize
        }
        // Resets the peek position and then advances it by the summed tag sizes; tags of 1010 and
        // 200 bytes leave it 1210 bytes in.
        input.resetPeekPosition()
        input.advancePeekPosition(peeked)
        return result
    }

    /**
     * Forwards the click only when an ad callback is attached; with no callback the event is
     * dropped. The dismiss and show handlers follow the same pattern.
     */
    public override fun onAdClicked() {
        val adapter = delegate as AppOpenAdapter
        if (adapter.adCallback != null) {
            adapter.adCallback.reportAdClicked()
        }
    }

    public override fun onAdDismissed() {
        val adapter = delegate as AppOpenAdapter
        if (adapter.adCallback != null) {
            adapter.adCallback.onAdClosed()
        }
    }

    /**
     * A show is reported twice, first as opened and then as an impression, in that order.
     */
    public override fun onAdShowed() {
        val adapter = delegate as AppOpenAdapter
        if (adapter.adCallback != null) {
            adapter.adCallback.onAdOpened()
            (delegate as AppOpenAdapter).adCallback.reportAdImpression()
        }
    }

    /**
     * Declines every action by returning false; subclasses can override it.
     */
    open fun performAction(id: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    /**
     * Tells the window callback, if there is one, that the menu opened. Returns true even when no
     * callback exists.
     */
    override fun openMenu(
        menuEntry: MenuEntry?
    ): Boolean {
        val callback: Window.Callback? = (delegate as CompatDelegate).window.callback
        if (callback != null) {
            callback.onMenuOpened(108, menuEntry)
        }
        return true
    }

    /**
     * Applies insets only when they differ from the last ones seen, which avoids repeated
     * relayouts. Equal insets are returned unchanged.
     */
    override fun applyInsets(view: View?, insets: WindowInsetsState?): WindowInsetsState? {
        val layout = delegate as CoordinatorLayout
        var applied = insets
        if (!ObjectUtils.equals(layout.mLastInsets, insets)) {
            layout.mLastInsets = insets
            // A positive top inset turns on the status bar background. The layout stays
            // non-drawing only when it has neither that inset nor a background.
            val hasTopInset = insets!!.topInset() > 0
            layout.mDrawStatusBarBackground = hasTopInset
            layout.setWillNotDraw(!hasTopInset && layout.background == null)
            val impl = insets.impl
            // Insets that are already consumed are still stored, but no child behavior receives
            // them.
            if (!impl.isConsumed()) {
                for (index in 0 until layout.childCount) {
                    val child = layout.getChildAt(index)
                    val behavior = (child.layoutParams as BehaviorLayoutParams).behavior
                    // Only children that fit system windows and have a behavior are offered the
                    // insets. Each one receives whatever the previous behavior returned.
                    if (ViewCompatBase.fitsSystemWindows(child) && behavior != null) {
                        // A behavior may consume the insets; the children after it get none.
                        applied = behavior.onApplyWindowInsets(layout, child, applied!!)
                        if (applied.impl.isConsumed()) {
                            break
                        }
                    }
                }
            }
            // Requests a layout whenever the insets changed, whether or not any behavior consumed
            // them.
            layout.requestLayout()
        }
        return applied
    }

    override fun onFailure(
        failure: Throwable?
    ) {
        throw NullPointerException()
    }

    /**
     * Converts a boundary message into a PayloadItem with wrapped ports and passes it, along with
     * a reply proxy, to the delegate listener. A payload type other than string or array buffer is
     * dropped, and the listener is not called.
     */
    @Throws(JSONException::class)
    override fun onPostMessage(
        webView: WebView?,
        message: InvocationHandler?,
        sourceOrigin: Uri?,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler?
    ) {
        val inner = DispatchHelper.castTo(
            WebMessageBoundaryInterface::class.java,
            message
        ) as WebMessageBoundaryInterface
        val ports = inner.ports
        val portsList = arrayOfNulls<PortItem>(ports.size)
        for (idx in ports.indices) {
            portsList[idx] = PortItem(ports[idx])
        }
        // When the payload feature is supported, the typed payload is read: type 0 as a string and
        // type 1 as an array buffer. Otherwise the message's plain data is used.
        val payloadItem: PayloadItem?
        if (FeatureFlags.payloadFeature.isSupported()) {
            val payload = DispatchHelper.castTo(
                WebMessagePayloadBoundaryInterface::class.java,
                inner.messagePayload
            ) as WebMessagePayloadBoundaryInterface
            payloadItem = when (payload.type) {
                0 -> PayloadItem(payload.asString, portsList)
                1 -> PayloadItem(payload.asArrayBuffer, portsList)
                else -> null
            }
        } else {
            payloadItem = PayloadItem(inner.data, portsList)
        }
        if (payloadItem != null) {
            val replyObj: IsomorphicObjectBoundaryInterface = DispatchHelper.castTo(
                JsReplyProxyBoundaryInterface::class.java,
                replyProxy
            ) as JsReplyProxyBoundaryInterface
            // Gets or creates, through the factory, the ReplyProxy peer for this reply object
            // before delivering the message.
            val peer = replyObj.getOrCreatePeer(ReplyPeerFactory(replyObj, 0)) as ReplyProxy
            (delegate as MessageListener).onPostMessage(webView, payloadItem, sourceOrigin, isMainFrame, peer)
        }
    }

    override fun onSuccess(
        body: Any?
    ) {
        throw NullPointerException()
    }
}
