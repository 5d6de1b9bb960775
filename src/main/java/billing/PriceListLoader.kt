/*
 * Turns BillingManager.defaultList into ProductPriceInfo rows, logs them, then sets premium status
 * in the preferences, BillingState.isSetUpComplete and premiumState. In-app products give one row
 * each and subscriptions one row per offer; the premium decision rests on purchases and the
 * alternate list, not on the rows built.
 */
package billing

import android.util.Log
import app.ads2.BillingManager
import com.android.billingclient.api.ProductDetails
import com.obbetor.iap.billing.model.ProductPriceInfo

internal object PriceListLoader {
    suspend fun load() {
        // Null when no manager is set; an empty list when any step throws, dropping rows already
        // built.
        val allPrice: ArrayList<ProductPriceInfo>? = if (BillingState.billingManager != null) {
            try {
                val productList = ArrayList<ProductPriceInfo>()
                val billingClient = BillingManager.billingClient
                for (product in BillingManager.defaultList.value) {
                    if (product.productType == "inapp") {
                        val pro1 = ProductPriceInfo()
                        pro1.title = product.title
                        pro1.type = product.productType
                        pro1.subsKey = product.productId
                        pro1.productBasePlanKey = ""
                        pro1.productOfferKey = ""
                        // Without one-time offer details this stores the text "null", since
                        // toString runs on the null value.
                        pro1.price = product.oneTimePurchaseOfferDetails?.formattedPrice.toString()
                        pro1.duration = "lifeTime"
                        productList.add(pro1)
                    } else {
                        // A subscription with null offer details adds no rows.
                        for (pro in product.subscriptionOfferDetails ?: emptyList()) {
                            val pro1 = ProductPriceInfo()
                            pro1.title = product.title
                            pro1.type = product.productType
                            pro1.subsKey = product.productId
                            pro1.productBasePlanKey = pro.basePlanId
                            pro1.productOfferKey = pro.offerId.toString()
                            // Only the first pricing phase is kept, so an offer with an
                            // introductory phase records that phase's price and period; an empty
                            // phase list makes first() throw, emptying allPrice.
                            pro1.price = pro.pricingPhases.pricingPhaseList.first().formattedPrice
                            pro1.duration = pro.pricingPhases.pricingPhaseList.first().billingPeriod
                            productList.add(pro1)
                        }
                    }
                }
                productList
            } catch (_: Exception) {
                ArrayList()
            }
        } else {
            null
        }


        Log.d("billing price", "allPrice: $allPrice")
        // Not premium when there is no manager, or when there are no purchases and the alternate
        // list is empty. Only the premium branch opens the gate.
        if (BillingState.billingManager == null || BillingManager.purchases.value.isEmpty() && (BillingState.billingManager == null || (BillingManager.billingClient.let {
                BillingManager.alternateList.value.isEmpty()
            }))
        ) {
            BillingState.getPreferences().setUserPremium(false)

            Log.i("billing", "setUpConnection: is not Premium")
            BillingState.isSetUpComplete = false
            BillingState.premiumState.postValue(false)

        } else {
            BillingState.getPreferences().setUserPremium(true)

            Log.i("billing", "setUpConnection: is Premium")
            BillingState.isSetUpComplete = true
            BillingState.premiumState.postValue(true)

        }

    }
}
