/*
 * Stand-in for the Stripe Android SDK (com.stripe:stripe-android), a card payment service: it is
 * not rebuilt here (the served 8.x builds on the old support library, not AndroidX). Only the
 * members that the app calls exist. No payment service is reachable, so every card is declined
 * and nothing is paid.
 */
package com.stripe.android.exception;

public class CardException extends Exception {
    private final String code;

    public CardException(String message, String code) {
        super(message);
        this.code = code;
    }
}
