/*
 * Stand-in for the Stripe Android SDK (com.stripe:stripe-android), a card payment service: it is
 * not rebuilt here (the served 8.x builds on the old support library, not AndroidX). Only the
 * members that the app calls exist. No payment service is reachable, so every card is declined
 * and nothing is paid.
 */
package com.stripe.android;

import android.content.Context;
import com.stripe.android.exception.CardException;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceParams;

public class Stripe {
    private final String publishableKey;

    public Stripe(Context context, String publishableKey) {
        this.publishableKey = publishableKey;
    }

    /** Declines every card: there is no payment service to create a source with. */
    public Source createSourceSynchronous(SourceParams params) throws CardException {
        throw new CardException("Your card was declined: no payment service is available", "card_declined");
    }
}
