/*
 * Stand-in for the Google Play Billing library (com.android.billingclient:billing), which needs
 * the Play Store app and is a billing service: it is not rebuilt here. Only the members that the
 * app calls exist. There is no store to buy from, so every answer is "unpaid": the connection
 * reports BILLING_UNAVAILABLE, queries return nothing, and no purchase flow starts.
 */
package com.android.billingclient.api;

import java.util.List;

/** A product of the store. The stand-in has no store, so none is ever made. */
public final class ProductDetails {
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    private ProductDetails(List<SubscriptionOfferDetails> subscriptionOfferDetails,
                           OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails) {
        this.subscriptionOfferDetails = subscriptionOfferDetails;
        this.oneTimePurchaseOfferDetails = oneTimePurchaseOfferDetails;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;

        private SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }

    public static final class OneTimePurchaseOfferDetails {
        private final long priceAmountMicros;

        private OneTimePurchaseOfferDetails(long priceAmountMicros) {
            this.priceAmountMicros = priceAmountMicros;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }
    }
}
