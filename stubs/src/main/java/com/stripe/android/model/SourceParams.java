/*
 * Stand-in for the Stripe Android SDK (com.stripe:stripe-android), a card payment service: it is
 * not rebuilt here (the served 8.x builds on the old support library, not AndroidX). Only the
 * members that the app calls exist. No payment service is reachable, so every card is declined
 * and nothing is paid.
 */
package com.stripe.android.model;

public class SourceParams {
    private final Card card;

    private SourceParams(Card card) {
        this.card = card;
    }

    public static SourceParams createCardParams(Card card) {
        return new SourceParams(card);
    }
}
