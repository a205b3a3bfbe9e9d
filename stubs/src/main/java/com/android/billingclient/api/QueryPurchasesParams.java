/*
 * Stand-in for the Google Play Billing library (com.android.billingclient:billing), which needs
 * the Play Store app and is a billing service: it is not rebuilt here. Only the members that the
 * app calls exist. There is no store to buy from, so every answer is "unpaid": the connection
 * reports BILLING_UNAVAILABLE, queries return nothing, and no purchase flow starts.
 */
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    private final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams(productType);
        }
    }
}
