/* Part of the Play Billing stand-in (not a Play Billing class): the local table of products the store
 * lists, in place of the Play Console catalogue. The ids are those the app's code names: products
 * weekly_sub, monthly_sub, yearly_sub; base plans weekly, monthly, yearly; offers weekly-trial,
 * weekly-50-off, weekly-70-off, weekly-90-off, monthly-50off, yearly-50-off. Prices are in US dollars.
 * A trial offer starts with a free phase, a discount offer with one discounted period; both then go on
 * at the base plan's price. */
package com.android.billingclient.api;

import android.util.Base64;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

final class ProductTable {
    private static final String CURRENCY = "USD";

    private static final Plan[] PLANS = {
            new Plan("weekly_sub", "Weekly Premium", "Premium without ads, billed weekly", "weekly", "P1W", 4_990_000L,
                    trial("weekly-trial", "P3D"), discount("weekly-50-off", 50),
                    discount("weekly-70-off", 70), discount("weekly-90-off", 90)),
            new Plan("monthly_sub", "Monthly Premium", "Premium without ads, billed monthly", "monthly", "P1M", 9_990_000L,
                    discount("monthly-50off", 50)),
            new Plan("yearly_sub", "Yearly Premium", "Premium without ads, billed yearly", "yearly", "P1Y", 39_990_000L,
                    discount("yearly-50-off", 50)),
    };

    private ProductTable() {
    }

    /** The listed product with this id and type, or null when the store has none; appLabel goes in the title. */
    static ProductDetails find(String productId, String productType, String appLabel) {
        // The table holds no one-time products, so any type other than subscription gives null,
        // and such a query answers OK with an empty list.
        if (!BillingClient.ProductType.SUBS.equals(productType)) {
            return null;
        }
        for (Plan plan : PLANS) {
            if (plan.productId.equals(productId)) {
                return plan.toDetails(appLabel);
            }
        }
        return null;
    }

    private static Offer trial(String offerId, String freePeriod) {
        return new Offer(offerId, freePeriod, 100);
    }

    private static Offer discount(String offerId, int percentOff) {
        return new Offer(offerId, null, percentOff);
    }

    static String format(long micros) {
        if (micros == 0) {
            return "Free";
        }
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        format.setCurrency(Currency.getInstance(CURRENCY));
        return format.format(BigDecimal.valueOf(micros, 6));
    }

    private static ProductDetails.PricingPhase phase(long micros, String period, int recurrenceMode, int cycles) {
        return new ProductDetails.PricingPhase(format(micros), micros, CURRENCY, period, recurrenceMode, cycles);
    }

    private static final class Offer {
        final String offerId;
        final String firstPeriod;
        final int percentOff;

        Offer(String offerId, String firstPeriod, int percentOff) {
            this.offerId = offerId;
            this.firstPeriod = firstPeriod;
            this.percentOff = percentOff;
        }
    }

    private static final class Plan {
        final String productId;
        final String name;
        final String description;
        final String basePlanId;
        final String period;
        final long priceMicros;
        final Offer[] offers;

        Plan(String productId, String name, String description, String basePlanId, String period, long priceMicros,
             Offer... offers) {
            this.productId = productId;
            this.name = name;
            this.description = description;
            this.basePlanId = basePlanId;
            this.period = period;
            this.priceMicros = priceMicros;
            this.offers = offers;
        }

        ProductDetails toDetails(String appLabel) {
            ProductDetails.PricingPhase full =
                    phase(priceMicros, period, ProductDetails.RecurrenceMode.INFINITE_RECURRING, 0);
            List<ProductDetails.SubscriptionOfferDetails> details = new ArrayList<>();
            details.add(offerDetails(null, Collections.emptyList(), Collections.singletonList(full)));
            for (Offer offer : offers) {
                // Discounted price rounded down to whole cents.
                long micros = priceMicros * (100 - offer.percentOff) / 100 / 10_000 * 10_000;
                String firstPeriod = offer.firstPeriod != null ? offer.firstPeriod : period;
                ProductDetails.PricingPhase first =
                        phase(micros, firstPeriod, ProductDetails.RecurrenceMode.FINITE_RECURRING, 1);
                String tag = offer.firstPeriod != null ? "trial" : "discount";
                List<ProductDetails.PricingPhase> phases = new ArrayList<>();
                phases.add(first);
                phases.add(full);
                details.add(offerDetails(offer.offerId, Collections.singletonList(tag), phases));
            }
            return new ProductDetails(productId, BillingClient.ProductType.SUBS, name + " (" + appLabel + ")",
                    name, description, null, details);
        }

        private ProductDetails.SubscriptionOfferDetails offerDetails(String offerId, List<String> tags,
                                                                     List<ProductDetails.PricingPhase> phases) {
            String key = productId + "/" + basePlanId + "/" + (offerId == null ? "" : offerId);
            // The token is derived from the product, base plan and offer ids, so it is readable
            // and the same on every lookup; Play issues its own tokens, which apps should treat as
            // opaque.
            String token = Base64.encodeToString(key.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            return new ProductDetails.SubscriptionOfferDetails(basePlanId, offerId, token, tags,
                    new ProductDetails.PricingPhases(phases));
        }
    }
}
