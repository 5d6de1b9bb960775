/*
 * Keeps app-wide billing state: a BillingManager reference that gates every price getter and
 * purchaseWeekly, plus the premium flag and LiveData that PriceListLoader sets.
 */
package billing

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.ads2.BillingManager
import app.ads.PremiumPrefs
import com.obbetor.alllanguagetranslator.MyApp

object BillingState {
    private val mainHandler by lazy(MainHandlerProvider.INSTANCE)
    @JvmField
    var billingManager: BillingManager? = null

    /**
     * Starts false; PriceListLoader posts to it, so observers receive updates on the main thread.
     */
    val premiumState = MutableLiveData(false)
    var isSetUpComplete = false

    /**
     * Reading it before assignment, through getPreferences or PriceListLoader, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pref: PremiumPrefs

    @JvmStatic
    fun initialize(context: Context?) {
        BillingManager(context)
        if (BillingManager.purchases.value.isEmpty()) {
            BillingManager(context)
            val hasAlternatePurchases = BillingManager.alternateList.value.isNotEmpty()
        }
        val appOpenAdManager = MyApp.appOpenAdManager
    }

    fun getPreferences(): PremiumPrefs {
        return pref
    }

    /**
     * Returns "" when no manager is set or no weekly info exists; the instance only gates, and the
     * lookup uses BillingManager's shared member.
     */
    val weeklyPrice: String get() {
        if (billingManager == null) return ""
        return BillingManager.getProductInfo("weekly", "")?.price ?: ""
    }

    val yearlyPrice: String get() {
        if (billingManager == null) return ""
        return BillingManager.getProductInfo("yearly", "")?.price ?: ""
    }

    val weeklyTrialPrice: String get() {
        if (billingManager == null) return ""
        return BillingManager.getProductInfo("weekly", "weekly-trial")?.price ?: ""
    }

    /**
     * Does nothing without a manager.
     */
    fun purchaseWeekly(activity: FragmentActivity, position: String) {
        if (billingManager == null) return
        billingManager?.let { BillingManager.purchase(activity, "weekly", position) }
    }

    /** True only for a user who has paid (the purchase check, isSetUpComplete). */
    val isPremium: Boolean get() = isSetUpComplete
}
