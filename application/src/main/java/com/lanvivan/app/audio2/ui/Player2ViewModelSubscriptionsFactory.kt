/*
 * Returns a new, empty CompositeSubscription on every call.
 */
package com.lanvivan.app.audio2.ui

import rx.subscriptions.CompositeSubscription

internal object Player2ViewModelSubscriptionsFactory : Function0<CompositeSubscription> {
  override fun invoke() = CompositeSubscription()
}
