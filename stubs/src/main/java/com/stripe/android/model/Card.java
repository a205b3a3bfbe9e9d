/*
 * Stand-in for the Stripe Android SDK (com.stripe:stripe-android), a card payment service: it is
 * not rebuilt here (the served 8.x builds on the old support library, not AndroidX). Only the
 * members that the app calls exist. No payment service is reachable, so every card is declined
 * and nothing is paid.
 */
package com.stripe.android.model;

public class Card {
    private final String number;
    private final Integer expMonth;
    private final Integer expYear;
    private final String cvc;

    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }
}
