package ads

import android.widget.ProgressBar
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.fragments.splash.SplashFragment

/**
 * Drives the splash progress bar: one step every 10 ms since [startMillis], until the bar's max.
 */
class AdUnitHandler(private val startMillis: Long, private val fragment: SplashFragment) : Runnable {
    override fun run() {
        val bar = fragment.view?.findViewById<ProgressBar>(R.id.progressBar) ?: return
        bar.progress = ((System.currentTimeMillis() - startMillis) / 10).toInt().coerceAtMost(bar.max)
        if (bar.progress < bar.max && !fragment.paused) fragment.handler.postDelayed(this, 10)
    }
}
