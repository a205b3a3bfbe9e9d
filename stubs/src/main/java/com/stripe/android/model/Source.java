/*
 * Stand-in for the Stripe Android SDK (com.stripe:stripe-android), a card payment service: it is
 * not rebuilt here (the served 8.x builds on the old support library, not AndroidX). Only the
 * members that the app calls exist. No payment service is reachable, so every card is declined
 * and nothing is paid.
 */
package com.stripe.android.model;

public class Source {
    private final String id;
    private final String clientSecret;

    public Source(String id, String clientSecret) {
        this.id = id;
        this.clientSecret = clientSecret;
    }

    public String getId() { return id; }
    public String getClientSecret() { return clientSecret; }
}
