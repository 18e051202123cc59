// Stand-in for Play Billing's ProductDetails (the stand-in client never finds any).
package com.android.billingclient.api;

import java.util.List;

/**
 * The fields have no setters, so the getters give null unless same-package code sets them; Play
 * Billing fills them from store data.
 */
public final class ProductDetails {
    String productType;
    List<SubscriptionOfferDetails> subscriptionOfferDetails;
    OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    public String getProductType() {
        return productType;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public static final class SubscriptionOfferDetails {
        PricingPhases pricingPhases;

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        List<PricingPhase> pricingPhaseList;

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        String formattedPrice;
        String billingPeriod;

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public String getBillingPeriod() {
            return billingPeriod;
        }
    }

    public static final class OneTimePurchaseOfferDetails {
        String formattedPrice;

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
