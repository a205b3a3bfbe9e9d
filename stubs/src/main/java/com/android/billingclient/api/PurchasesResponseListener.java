/*
 * Stand-in for the Google Play Billing library (com.android.billingclient:billing), which needs
 * the Play Store app and is a billing service: it is not rebuilt here. Only the members that the
 * app calls exist. There is no store to buy from, so every answer is "unpaid": the connection
 * reports BILLING_UNAVAILABLE, queries return nothing, and no purchase flow starts.
 */
package com.android.billingclient.api;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, java.util.List<Purchase> purchases);
}
