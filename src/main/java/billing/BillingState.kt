package billing

import android.content.Context
import androidx.fragment.app.F_2
import androidx.lifecycle.G_2
import app.ads2.BillingManager
import app.ads.PremiumPrefs
import com.obbetor.alllanguagetranslator.MyApp
import app.feature.PlatformBridge

object BillingState {
    /**
     * The Handler is created on first use.
     */
    private val mainHandler by lazy(MainHandlerProvider.INSTANCE)
    var billingManager: BillingManager? = null

    val premiumState = G_2(false)
    var isSetUpComplete = false

    /**
     * Must be assigned before getPreferences() is called, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pref: PremiumPrefs

    fun initialize(context: Context?) {
        BillingManager(context)
        if (BillingManager.purchases.value.isEmpty()) {
            BillingManager(context)
            val hasAlternatePurchases = PlatformBridge.getAlternateList().isNotEmpty()
        }
        val appOpenAdManager = MyApp.appOpenAdManager
    }

    fun getPreferences(): PremiumPrefs {
        return pref
    }

    /**
     * The price getters return "" when there is no manager or no matching product info.
     */
    fun getWeeklyPrice(): String {
        if (billingManager == null) return ""
        return BillingManager.getProductInfo("weekly", "")?.price ?: ""
    }

    fun getYearlyPrice(): String {
        if (billingManager == null) return ""
        return BillingManager.getProductInfo("yearly", "")?.price ?: ""
    }

    fun getWeeklyTrialPrice(): String {
        if (billingManager == null) return ""
        return BillingManager.getProductInfo("weekly", "weekly-trial")?.price ?: ""
    }

    /**
     * Does nothing while billingManager is null.
     */
    fun purchaseWeekly(activity: F_2, position: String) {
        if (billingManager == null) return
        billingManager?.let { BillingManager.purchase(activity, "weekly", position) }
    }

}
