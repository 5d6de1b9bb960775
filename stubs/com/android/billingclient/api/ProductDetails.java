/* Stand-in for Play Billing's ProductDetails: a product the store lists, with its price (one-time
 * product) or its base plans and offers (subscription). Built by the stand-in's ProductTable. */
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Unlike Play Billing's ProductDetails, whose equals and hashCode compare the product's JSON, this
 * stub has neither, so two lookups of one product give unequal objects because every find call
 * builds new ones.
 */
public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final String title;
    private final String name;
    private final String description;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(String productId, String productType, String title, String name, String description,
                   OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails,
                   List<SubscriptionOfferDetails> subscriptionOfferDetails) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.name = name;
        this.description = description;
        this.oneTimePurchaseOfferDetails = oneTimePurchaseOfferDetails;
        this.subscriptionOfferDetails = subscriptionOfferDetails;
    }

    @NonNull public String getProductId() { return productId; }
    @NonNull public String getProductType() { return productType; }
    @NonNull public String getTitle() { return title; }
    @NonNull public String getName() { return name; }
    @NonNull public String getDescription() { return description; }
    @Nullable public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return oneTimePurchaseOfferDetails; }
    @Nullable public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() { return subscriptionOfferDetails; }

    @NonNull
    @Override
    public String toString() {
        // This gives only the id and type, whereas Play Billing's toString also prints the
        // product's JSON and title.
        return "ProductDetails{productId=" + productId + ", productType=" + productType + "}";
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        OneTimePurchaseOfferDetails(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        @NonNull public String getFormattedPrice() { return formattedPrice; }
        public long getPriceAmountMicros() { return priceAmountMicros; }
        @NonNull public String getPriceCurrencyCode() { return priceCurrencyCode; }
    }

    public static final class SubscriptionOfferDetails {
        private final String basePlanId;
        private final String offerId;
        private final String offerToken;
        private final List<String> offerTags;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String basePlanId, String offerId, String offerToken, List<String> offerTags,
                                 PricingPhases pricingPhases) {
            this.basePlanId = basePlanId;
            this.offerId = offerId;
            this.offerToken = offerToken;
            this.offerTags = offerTags;
            this.pricingPhases = pricingPhases;
        }

        @NonNull public String getBasePlanId() { return basePlanId; }
        /** Null for the base plan itself. */
        @Nullable public String getOfferId() { return offerId; }
        @NonNull public String getOfferToken() { return offerToken; }
        @NonNull public List<String> getOfferTags() { return offerTags; }
        @NonNull public PricingPhases getPricingPhases() { return pricingPhases; }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        @NonNull public List<PricingPhase> getPricingPhaseList() { return pricingPhaseList; }
    }

    public static final class PricingPhase {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;
        private final String billingPeriod;
        private final int recurrenceMode;
        private final int billingCycleCount;

        PricingPhase(String formattedPrice, long priceAmountMicros, String priceCurrencyCode, String billingPeriod,
                     int recurrenceMode, int billingCycleCount) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
            this.billingPeriod = billingPeriod;
            this.recurrenceMode = recurrenceMode;
            this.billingCycleCount = billingCycleCount;
        }

        @NonNull public String getFormattedPrice() { return formattedPrice; }
        public long getPriceAmountMicros() { return priceAmountMicros; }
        @NonNull public String getPriceCurrencyCode() { return priceCurrencyCode; }
        /** ISO 8601 period, e.g. "P1W". */
        @NonNull public String getBillingPeriod() { return billingPeriod; }
        /** One of RecurrenceMode. */
        public int getRecurrenceMode() { return recurrenceMode; }
        /** Number of periods the phase lasts; 0 when it recurs without end. */
        public int getBillingCycleCount() { return billingCycleCount; }
    }

    public @interface RecurrenceMode {
        int INFINITE_RECURRING = 1;
        int FINITE_RECURRING = 2;
        int NON_RECURRING = 3;
    }
}
