package com.obbetor.alllanguagetranslator

import android.app.Activity
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.ads2.BillingManager
import billing.BillingState
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app starts as Android starts it: MyApp, then the manifest's launcher activity, then the splash. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /** Each test starts a new MyApp, which starts Koin again. */
    @After
    fun stopDi() = stopKoin()


    @Test
    fun splashLeadsAnUnpaidUserToThePaywall() {
        val app = ApplicationProvider.getApplicationContext<MyApp>()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        assertEquals(MainActivity::class.java, cls)
        AppSteps.providers()
        val activity = Robolectric.buildActivity(cls, intent).setup().get() as FragmentActivity
        idleUntil { BillingManager.defaultList.value.isNotEmpty() }

        // MyApp.onCreate ran every step: billing client, Koin.
        assertNotNull(BillingManager.billingClient)
        assertNotNull(GlobalContext.getOrNull())
        assertFalse(BillingState.isSetUpComplete)
        // premium_screen_layout defaults to 2: the weekly paywall without trial.
        assertEquals(R.id.weeklyWithOutTrail, navController(activity).currentDestination?.id)
    }

    companion object {
        fun navController(activity: FragmentActivity): NavController =
            (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

        /** Runs the main looper until done() holds (at most 5 s): billing and ads answer from other threads. */
        fun idleUntil(done: () -> Boolean) {
            repeat(200) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                Thread.sleep(50)
            }
        }
    }
}
