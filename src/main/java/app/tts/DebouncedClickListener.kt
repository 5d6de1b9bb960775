package app.tts

import android.os.SystemClock
import android.view.View

/**
 * Runs [action] on a click, ignoring further clicks until [interval] milliseconds have passed.
 */
class DebouncedClickListener(private val interval: Long, private val action: () -> Unit) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < interval) return
        lastClickTime = now
        action()
    }
}
