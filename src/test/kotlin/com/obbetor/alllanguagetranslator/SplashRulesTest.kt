package com.obbetor.alllanguagetranslator

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.ads2.BillingManager
import billing.BillingState
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.splash.SplashFragment
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The splash's choice between home and a paywall, and the purchase gate it reads. */
@RunWith(RobolectricTestRunner::class)
class SplashRulesTest {
    /** Each test starts a new MyApp, which starts Koin again. */
    @After
    fun stopDi() = stopKoin()


    @After
    fun reset() {
        PaidUser.end()
        RemoteConfig.premium_screen_layout = 2
    }

    private fun destinationAfterSplash(layout: Int, paid: Boolean): Int? {
        if (paid) PaidUser.begin()
        // The start's pending work (the Remote Config fetch) runs first, so it can't undo the values set here.
        shadowOf(Looper.getMainLooper()).idle()
        RemoteConfig.premium_screen_layout = layout
        val activity = AppSteps.launch().get()
        // The splash moves on once billing has listed the products.
        StartTest.idleUntil { BillingManager.defaultList.value.isNotEmpty() }
        return StartTest.navController(activity).currentDestination?.id
    }

    @Test
    fun paidUserGoesHome() {
        assertEquals(R.id.homeFragment, destinationAfterSplash(layout = 1, paid = true))
        assertTrue(SplashFragment.isFromSplash)
    }

    @Test
    fun layoutOneOpensTheTrialPaywall() {
        assertEquals(R.id.weeklyInAppWithTrail, destinationAfterSplash(layout = 1, paid = false))
    }

    @Test
    fun unknownLayoutGoesHome() {
        assertEquals(R.id.homeFragment, destinationAfterSplash(layout = 7, paid = false))
    }

    @Test
    fun savedPremiumFlagIsRestoredAtStart() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertFalse(BillingState.isSetUpComplete)
        context.getSharedPreferences("pref_key", 0).edit().putBoolean("user_premium", true).commit()
        stopKoin()
        ApplicationProvider.getApplicationContext<MyApp>().onCreate()
        assertTrue(BillingState.isSetUpComplete)
    }
}
