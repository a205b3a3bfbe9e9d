/*
 * Implements SubscriptionTracker.Factory by forwarding each create call to a
 * SubscriptionTracker_Factory.
 */
package com.lanvivan.app.audio2.service.tracking;

import android.support.v4.media.session.MediaControllerCompat;

import com.google.android.exoplayer2.Player;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

@DaggerGenerated
public final class SubscriptionTracker_Factory_Impl implements SubscriptionTracker.Factory {
  private final SubscriptionTracker_Factory delegateFactory;

  SubscriptionTracker_Factory_Impl(SubscriptionTracker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * Keeps the books-before-player order when calling get, so each value lands in the slot the
   * delegate declares.
   */
  @Override
  public SubscriptionTracker create(CoroutineScope coroutineScope,
      MediaControllerCompat controllerCompat,
      StateFlow books, Player player,
      Function1 onSubscriptionAdded) {
    return delegateFactory.get(coroutineScope, controllerCompat, books, player, onSubscriptionAdded);
  }

  /**
   * Wraps one Impl in a Provider that returns the same instance on every get, so one factory
   * object serves every injection site.
   */
  public static Provider<SubscriptionTracker.Factory> create(
      SubscriptionTracker_Factory delegateFactory) {
    return InstanceFactory.create(new SubscriptionTracker_Factory_Impl(delegateFactory));
  }
}
