package com.obbetor.alllanguagetranslator

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.ads2.BillingConnectionListener
import app.ads2.BillingManager
import billing.BillingState
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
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
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** The paywalls an unpaid user meets: prices from the billing stand-in, buy answered unpaid, every way out to home. */
@RunWith(RobolectricTestRunner::class)
class PaywallsTest {
    /** Each test starts a new MyApp, which starts Koin again. */
    @After
    fun stopDi() = stopKoin()

    @After
    fun reset() {
        RemoteConfig.premium_screen_layout = 2
    }

    private lateinit var activity: FragmentActivity

    private fun start(layout: Int = 2) {
        shadowOf(Looper.getMainLooper()).idle()
        RemoteConfig.premium_screen_layout = layout
        // The billing client is kept per process: connect it again so the products are listed anew, as at a first start.
        BillingManager.defaultList.value = emptyList()
        BillingManager.billingClient!!.startConnection(BillingConnectionListener(BillingState.billingManager!!))
        // The host's clock runs with the splash's animation frames, so its 5 s wait for the list can end
        // before the list's background hops do; on a device the local store answers well inside it.
        StartTest.idleUntil { BillingManager.defaultList.value.isNotEmpty() }
        activity = AppSteps.launch().get()
        StartTest.idleUntil { destination() != R.id.splashFragment }
    }

    private fun destination() = StartTest.navController(activity).currentDestination?.id

    private fun click(id: Int, then: () -> Boolean) {
        activity.findViewById<View>(id).performClick()
        StartTest.idleUntil(then)
    }

    private fun texts(v: View = activity.window.decorView): List<String> =
        (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }
            ?: listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())

    private fun unpaidAnswers() = ShadowLog.getLogsForTag("billing").count { it.msg.startsWith("Purchase not completed") }

    @Test
    fun layoutTwoShowsThePricesAfterTheSplash() {
        start()
        assertEquals(R.id.weeklyWithOutTrail, destination())
        assertTrue(texts().containsAll(listOf("$4.99/week", "$39.99/year", "Save 85%")))
    }

    @Test
    fun buyIsAnsweredUnpaidAndThePaywallStays() {
        start()
        click(R.id.continueBtn) { unpaidAnswers() == 1 }
        click(R.id.yearlyButton) { true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        click(R.id.continueBtn) { unpaidAnswers() == 2 }
        assertEquals(2, unpaidAnswers())
        assertEquals(R.id.weeklyWithOutTrail, destination())
        assertFalse(BillingState.isSetUpComplete)
        assertEquals(false, BillingState.premiumState.value)
    }

    @Test
    fun continueWithAdsLeadsHome() {
        start()
        click(R.id.continueWithAds) { destination() == R.id.homeFragment }
        assertEquals(R.id.homeFragment, destination())
    }

    @Test
    fun layoutOneOfferScreenClosesToHome() {
        start(layout = 1)
        assertEquals(R.id.weeklyInAppWithTrail, destination())
        assertTrue(texts().contains("$4.99/ weekly"))
        click(R.id.continueWithAds) { destination() == R.id.weeklyInAppWithOff90 }
        assertTrue(texts().contains("$0.49/ wk"))
        click(R.id.goContinue) { unpaidAnswers() == 1 }
        assertEquals(R.id.weeklyInAppWithOff90, destination())
        click(R.id.closeButton) { destination() == R.id.homeFragment }
        assertEquals(R.id.homeFragment, destination())
    }

    @Test
    fun homePremiumButtonShowsPricesAndBackAtOnceDoesNotCrash() {
        start()
        click(R.id.continueWithAds) { destination() == R.id.homeFragment }
        click(R.id.premiumBtn) { destination() == R.id.premiumFragment }
        assertTrue(texts().containsAll(listOf("$4.99/wk", "$39.99/yr", "Save 85%")))
        activity.onBackPressedDispatcher.onBackPressed()
        // The premium screen's observer is posted 2 s after its view was made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(R.id.homeFragment, destination())
    }
}
