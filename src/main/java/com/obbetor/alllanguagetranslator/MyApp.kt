/*
 * Initializes app-wide services when the process starts: Play Billing, the consent holder, remote
 * config, app-open ads, the push messaging token and the ads SDK. onCreate runs these steps in
 * order. It stores the shared objects in companion fields and in static holders such as
 * BillingState and BillingManager, so later code can reach them. Billing state and product ids are
 * filled in before the billing client is created and connected.
 */
package com.obbetor.alllanguagetranslator

import android.app.Application
import android.util.Log
import app.ads.ConsentInfoHolder
import app.ads.PremiumPrefs
import app.ads2.BillingConnectionListener
import app.ads2.BillingManager
import app.coroutines.CoroutineBuilders
import app.dispatch.TaskDispatcher
import app.lambdas.MultiLambda
import app.registry.ComponentRegistrar2
import app.support.SupportInitializer
import billing.BillingInitializer
import billing.BillingState
import com.android.billingclient.api.BillingClient
import com.obbetor.alllanguagetranslator.ads.AppOpenAdManager
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import com.google.android.gms.ads.MobileAds
import com.google.firebase.messaging.FirebaseMessaging

class MyApp : Application() {


    companion object {
        @JvmField
        var appOpenAdManager: AppOpenAdManager? = null
        @JvmField
        var sharedInstance: ConsentInfoHolder? = null

    }

    override fun onCreate() {
        super.onCreate()
        val billingManager = BillingState.billingManager
        Log.i("billing", "setUpConnection: ")
        BillingState.pref = PremiumPrefs(this)
        // Reads the stored "user_premium" flag, which is false when it has never been written.
        BillingState.isSetUpComplete =
            BillingState.pref.context.getSharedPreferences("pref_key", 0).getBoolean("user_premium", false)
        val billingManager2 = BillingManager(this)
        val listOf = arrayListOf("yearly_sub", "weekly_sub", "monthly_sub")
        BillingManager.productIds.value.addAll(listOf)
        BillingManager.initialized = true
        BillingManager.initializer = BillingInitializer(this)
        BillingState.billingManager = billingManager2
        // The client lives in a static field, so it is built and connected only once per process,
        // even if onCreate runs again.
        if (BillingManager.billingClient == null) {
            BillingManager.log("Setup new billing client")
            // The listener is stored before the builder runs, so the `!!` below cannot fail.
            BillingManager.purchaseListener = TaskDispatcher(billingManager2, 10)

            // Play Billing requires pending purchases to be enabled before build().
            BillingManager.billingClient =
                BillingClient.newBuilder(this)
                    .setListener(BillingManager.purchaseListener!!)
                    .enablePendingPurchases().build()
            BillingManager.log("Connect start with Google Play")

            // The connection is asynchronous, and its result reaches BillingConnectionListener,
            // which holds the new manager.
            BillingManager.billingClient?.startConnection(
                BillingConnectionListener(
                    billingManager2,
                )
            )
        }
        if (BillingState.billingManager != null) {
            BillingManager.lateInitializer = BillingInitializer(this)

        }
        SupportInitializer.initialize(this)
        // Create the shared consent holder once (double-checked locking)
        val lock = ConsentInfoHolder.lock
        var instance = ConsentInfoHolder.instance
        if (instance == null) {
            synchronized(lock) {
                // The holder is read again under the lock because another thread may have created
                // it between the first check and taking the lock.
                instance = ConsentInfoHolder.instance
                if (instance == null) {
                    instance = ConsentInfoHolder(this)
                    ConsentInfoHolder.instance = instance
                }
            }
        }
        sharedInstance = instance
        repeat(4) {
            RemoteConfig.setUpRemoteConfig()
        }
        // The ad unit id comes from a string resource, so it can differ per build.
        val admobAppOpenId = getString(R.string.resume_appopen_full_premium)
        appOpenAdManager = AppOpenAdManager(admobAppOpenId, this)
        // The token is fetched asynchronously, and the result is handled by ComponentRegistrar2
        // when the task completes.
        FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener(ComponentRegistrar2(0))
        MobileAds.initialize(applicationContext)

        CoroutineBuilders.execute(
            MultiLambda(
                this, 12
            )
        )
    }


}
