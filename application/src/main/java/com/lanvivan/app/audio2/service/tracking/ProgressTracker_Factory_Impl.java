/*
 * Implements ProgressTracker.Factory by passing each create call to a ProgressTracker_Factory.
 */
package com.lanvivan.app.audio2.service.tracking;

import android.support.v4.media.session.MediaControllerCompat;

import com.google.android.exoplayer2.Player;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@DaggerGenerated
public final class ProgressTracker_Factory_Impl implements ProgressTracker.Factory {
  private final ProgressTracker_Factory delegateFactory;

  ProgressTracker_Factory_Impl(ProgressTracker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * The parameter named controller here fills get's controllerCompat slot. Player and scope follow
   * in the same order.
   */
  @Override
  public ProgressTracker create(MediaControllerCompat controller, Player player,
      CoroutineScope coroutineScope) {
    return delegateFactory.get(controller, player, coroutineScope);
  }

  /**
   * Wraps one Impl in a Provider that returns that same object for every request, giving all
   * injection sites one shared factory.
   */
  public static Provider<ProgressTracker.Factory> create(
      ProgressTracker_Factory delegateFactory) {
    return InstanceFactory.create(new ProgressTracker_Factory_Impl(delegateFactory));
  }
}
