package com.obbetor.alllanguagetranslator

import android.os.Looper
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.obbetor.alllanguagetranslator.AppSteps.settle
import com.obbetor.alllanguagetranslator.AppSteps.startAtHome
import com.obbetor.alllanguagetranslator.ads.AppOpenAdManager
import org.junit.After
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** Ads: the app-open ad loads at start and shows when the app comes back to the foreground; home shows the banner. */
@RunWith(RobolectricTestRunner::class)
// No other test class runs in this mode without shadows, so this class has a sandbox of its own and its start is
// the process's first: androidx.startup and the process lifecycle run once per process.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AdsTest {
    @After
    fun stopDi() = stopKoin()

    @Test
    fun appOpenAdShowsBackInTheForegroundAndHomeShowsTheBanner() {
        val controller = startAtHome()
        assertTrue("app-open ad loaded at start", MyApp.appOpenAdManager!!.isAdAvailable)
        val banner = controller.get().findViewById<ViewGroup>(R.id.adViewContainer)
        assertTrue("banner on home", banner.isShown && banner.getChildAt(0) is AdView)
        val shown = AppOpenAdManager.lastShownTime
        // Home key, then back from the launcher: the process lifecycle reports background 700 ms after the last stop.
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        controller.restart().resume()
        settle()
        assertNotEquals("app-open ad shown", shown, AppOpenAdManager.lastShownTime)
    }
}
