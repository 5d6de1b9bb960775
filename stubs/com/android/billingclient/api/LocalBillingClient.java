/* Part of the Play Billing stand-in (not a Play Billing class): the BillingClient that
 * BillingClient.Builder builds. It connects at once, lists the products of ProductTable, and answers
 * unpaid: no purchases are ever owned, and every billing flow ends without payment. Every answer is
 * posted on the main looper. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

final class LocalBillingClient extends BillingClient {
    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    LocalBillingClient(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.context = context;
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing client is not connected.");
    }

    @Override
    public void startConnection(@NonNull BillingClientStateListener listener) {
        main.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    @Override
    public void endConnection() {
        ready = false;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void queryProductDetailsAsync(@NonNull QueryProductDetailsParams params,
                                         @NonNull ProductDetailsResponseListener listener) {
        if (!ready) {
            main.post(() -> listener.onProductDetailsResponse(disconnected(), new ArrayList<>()));
            return;
        }
        String appLabel = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            ProductDetails details = ProductTable.find(product.getProductId(), product.getProductType(), appLabel);
            if (details != null) {
                found.add(details);
            }
        }
        main.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    /** The user owns nothing: an empty list. */
    @Override
    public void queryPurchasesAsync(@NonNull QueryPurchasesParams params, @NonNull PurchasesResponseListener listener) {
        BillingResult answer = ready ? result(BillingResponseCode.OK, "") : disconnected();
        main.post(() -> listener.onQueryPurchasesResponse(answer, new ArrayList<>()));
    }

    /**
     * Checks the request (at least one product; for a subscription, one of its own offer tokens),
     * returns OK, then reports the flow as ended unpaid: USER_CANCELED and no purchases.
     */
    @NonNull
    @Override
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        List<BillingFlowParams.ProductDetailsParams> items = params.getProductDetailsParamsList();
        if (items.isEmpty()) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "No product to purchase.");
        }
        for (BillingFlowParams.ProductDetailsParams item : items) {
            ProductDetails details = item.getProductDetails();
            if (!hasOfferToken(details, item.getOfferToken())) {
                return result(BillingResponseCode.DEVELOPER_ERROR,
                        "No offer token of " + details.getProductId() + " was given.");
            }
        }
        main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                result(BillingResponseCode.USER_CANCELED, "Not paid: this store takes no payment."), null));
        return result(BillingResponseCode.OK, "");
    }

    private static boolean hasOfferToken(ProductDetails details, String offerToken) {
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers == null) {
            return true;
        }
        for (ProductDetails.SubscriptionOfferDetails offer : offers) {
            if (offer.getOfferToken().equals(offerToken)) {
                return true;
            }
        }
        return false;
    }

    /** No purchase was ever made here, so no token names one the user owns. */
    @Override
    public void acknowledgePurchase(@NonNull AcknowledgePurchaseParams params,
                                    @NonNull AcknowledgePurchaseResponseListener listener) {
        BillingResult answer = ready
                ? result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase has this token.")
                : disconnected();
        main.post(() -> listener.onAcknowledgePurchaseResponse(answer));
    }
}
