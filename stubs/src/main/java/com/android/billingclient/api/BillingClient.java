/*
 * Stand-in for the Google Play Billing library (com.android.billingclient:billing), which needs
 * the Play Store app and is a billing service: it is not rebuilt here. Only the members that the
 * app calls exist. There is no store to buy from, so every answer is "unpaid": the connection
 * reports BILLING_UNAVAILABLE, queries return nothing, and no purchase flow starts.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;

public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_ALREADY_OWNED = 7;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }

    private static final BillingResult UNAVAILABLE =
            new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Google Play billing is not available");

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return false;
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(UNAVAILABLE);
    }

    public void endConnection() {
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        listener.onProductDetailsResponse(UNAVAILABLE, new QueryProductDetailsResult(Collections.<ProductDetails>emptyList()));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(UNAVAILABLE, Collections.<Purchase>emptyList());
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return UNAVAILABLE;
    }
}
