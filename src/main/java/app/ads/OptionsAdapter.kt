package app.ads

import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Waits for the native container's first layout, then applies the native config with its width
 * in dp.
 */
class OptionsAdapter(
    private val container: ConstraintLayout,
    private val loader: NativeAdLoader,
    private val key: String,
    private val frame: FrameLayout,
    private val unitId: String?,
    private val kind: Int,
    private val function: (String) -> Unit,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        container.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val width = (container.width / container.resources.displayMetrics.density).toInt()
        NativeAdLoader.applyNativeConfig(loader, key, container, frame, width, unitId, function)
    }
}
