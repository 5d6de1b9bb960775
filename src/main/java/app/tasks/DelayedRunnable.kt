package app.tasks

import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.ads.AppOpenAdManager
import com.obbetor.alllanguagetranslator.customViews.HorizontalRotationImageView
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.WeeklyWithOutTrail
import com.obbetor.alllanguagetranslator.presentation.fragments.splash.SplashFragment
import android.view.View

/**
 * kinds 5 and 6: the app-open ad is gone, so app-open ads may show again;
 * kind 27: shows the weekly-without-trial paywall's close button (2 s after it opens);
 * kind 28: starts the splash banner's horizontal scroll.
 */
class DelayedRunnable(val target: Any?, val kind: Int) : Runnable {

    constructor(kind: Int) : this(null, kind)

    override fun run() {
        when (kind) {
            27 -> (target as WeeklyWithOutTrail).binding?.crossBtn?.visibility = View.VISIBLE
            28 -> (target as SplashFragment).view
                ?.findViewById<HorizontalRotationImageView>(R.id.rotationImage)?.start()
            else -> AppOpenAdManager.isShowingAd = false
        }
    }
}
