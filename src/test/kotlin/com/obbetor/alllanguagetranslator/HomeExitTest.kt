package com.obbetor.alllanguagetranslator

import com.obbetor.alllanguagetranslator.AppSteps.nav
import com.obbetor.alllanguagetranslator.AppSteps.settle
import com.obbetor.alllanguagetranslator.AppSteps.startAtHome
import com.obbetor.alllanguagetranslator.AppSteps.tap
import com.obbetor.alllanguagetranslator.AppSteps.views
import android.content.Context
import android.widget.TextView
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import org.junit.After
import app.ads.InterstitialAdHelper
import com.obbetor.alllanguagetranslator.ads.AppOpenAdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** Back on home opens the exit screen; its title keeps the user in the app. Back on Translate shows the exit ad, then Rate us. Each interstitial shown is replaced by a new one. */
@RunWith(RobolectricTestRunner::class)
class HomeExitTest {
    @After
    fun stopDi() = stopKoin()

    @After
    fun cap() { RemoteConfig.interstitial_capping = 40 }

    @Test
    fun backOnHomeOpensTheExitScreenAndStayReturnsHome() {
        val a = startAtHome().get()
        a.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals(R.id.exitNativeFragment, nav(a).currentDestination?.id)
        tap(a, "exitTitleText")
        assertEquals(R.id.homeFragment, nav(a).currentDestination?.id)
    }

    @Test
    fun eachTileInterstitialShowsAndFreesTheAppOpenAd() {
        val a = startAtHome().get()
        RemoteConfig.interstitial_capping = 0
        // The helper is process-wide: an earlier test in this sandbox may have ended while its ad was on screen.
        InterstitialAdHelper.isShowing = false
        repeat(2) {
            ShadowLog.clear()
            // A cap of 0 still needs one whole second since the last ad.
            Thread.sleep(1100)
            tap(a, "viewEverything")
            val log = ShadowLog.getLogsForTag("Interstitial_ad_log").map { it.msg }
            assertTrue(log.any { it.endsWith("Interst_SHOW") })
            assertFalse(log.any { it.endsWith("Interst_FAILED_SHOW") })
            assertFalse(AppOpenAdManager.isShowingAd)
            a.runOnUiThread { nav(a).popBackStack() }
            settle()
        }
    }

    @Test
    fun backOnTranslateAfterTheExitAdShowsRateUs() {
        val a = startAtHome().get()
        tap(a, "viewEverything")
        // No wait since the last ad, so the exit interstitial shows; its callbacks run after the screen has left.
        RemoteConfig.interstitial_capping = 0
        a.onBackPressedDispatcher.onBackPressed()
        settle()
        val rateUs = ShadowDialog.getLatestDialog()
        assertTrue(rateUs.isShowing && views(rateUs.window!!.decorView).any { (it as? TextView)?.text == "Rate us" })
        assertTrue(a.getSharedPreferences("app_data", Context.MODE_PRIVATE).getBoolean("rate_us_show", false))
    }
}
