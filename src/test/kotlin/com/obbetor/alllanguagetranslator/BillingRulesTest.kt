package com.obbetor.alllanguagetranslator

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.ads.PremiumPrefs
import app.ads2.BillingManager
import billing.BillingState
import billing.PriceListLoader
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The purchase gate that hides ads and paywalls, and the remote values the start reads. */
@RunWith(RobolectricTestRunner::class)
class BillingRulesTest {
    /** Each test starts a new MyApp, which starts Koin again. */
    @After
    fun stopDi() = stopKoin()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun reset() {
        BillingManager.purchases.value = emptyList()
        BillingState.isSetUpComplete = false
    }

    private fun savedFlag() = context.getSharedPreferences("pref_key", 0).getBoolean("user_premium", false)

    @Test
    fun noPurchaseClosesTheGate() = runBlocking {
        BillingState.pref = PremiumPrefs(context)
        BillingState.billingManager = BillingManager(context)
        BillingState.isSetUpComplete = true
        PriceListLoader.load()
        assertFalse(BillingState.isSetUpComplete)
        assertFalse(savedFlag())
    }

    @Test
    fun ownedSubscriptionOpensTheGate() = runBlocking {
        BillingState.pref = PremiumPrefs(context)
        BillingState.billingManager = BillingManager(context)
        // Test-only purchase: the billing stand-in itself never answers paid.
        BillingManager.purchases.value =
            listOf(Purchase("""{"productId":"weekly_sub","purchaseState":0,"purchaseToken":"t"}""", ""))
        PriceListLoader.load()
        assertTrue(BillingState.isSetUpComplete)
        assertTrue(savedFlag())
    }

    @Test
    fun pricesAreLookedUpByBasePlanAndOffer() {
        // The client is made once per process; if this class runs first, its connection answer was posted
        // in an earlier test and dropped with that test's main looper, so connect it here.
        BillingManager.billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {}
            override fun onBillingServiceDisconnected() {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        val listed = CompletableDeferred<Unit>()
        BillingManager(context).fetchProductDetails(listed)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(listed.isCompleted)
        assertEquals("$4.99", BillingManager.getProductInfo("weekly", "")?.price)
        assertEquals("$1.49", BillingManager.getProductInfo("weekly", "weekly-70-off")?.price)
        assertEquals(null, BillingManager.getProductInfo("weekly", "no-such-offer"))
    }

    @Test
    fun fetchedRemoteConfigReplacesTheFields() {
        RemoteConfig.premium_screen_layout = 99
        RemoteConfig.setUpRemoteConfig()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, RemoteConfig.premium_screen_layout)
    }
}
