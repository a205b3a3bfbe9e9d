/*
 * Exposes BufferedPositionTracker_Factory through the BufferedPositionTracker.Factory interface.
 * Each create call is forwarded unchanged to the delegate.
 */
package com.lanvivan.app.audio2.service.tracking;

import com.google.android.exoplayer2.Player;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@DaggerGenerated
public final class BufferedPositionTracker_Factory_Impl implements BufferedPositionTracker.Factory {
  private final BufferedPositionTracker_Factory delegateFactory;

  BufferedPositionTracker_Factory_Impl(BufferedPositionTracker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * Player and scope pass straight to get, which adds the two injected services.
   */
  @Override
  public BufferedPositionTracker create(Player player, CoroutineScope coroutineScope) {
    return delegateFactory.get(player, coroutineScope);
  }

  /**
   * Wraps one Impl in a Provider that returns that same instance on every get.
   */
  public static Provider<BufferedPositionTracker.Factory> create(
      BufferedPositionTracker_Factory delegateFactory) {
    return InstanceFactory.create(new BufferedPositionTracker_Factory_Impl(delegateFactory));
  }
}
