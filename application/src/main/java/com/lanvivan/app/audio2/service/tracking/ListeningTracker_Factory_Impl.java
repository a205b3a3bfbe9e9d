/*
 * Implements ListeningTracker.Factory by handing every create call to a ListeningTracker_Factory.
 */
package com.lanvivan.app.audio2.service.tracking;

import android.support.v4.media.session.MediaControllerCompat;

import com.google.android.exoplayer2.Player;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

@DaggerGenerated
public final class ListeningTracker_Factory_Impl implements ListeningTracker.Factory {
  private final ListeningTracker_Factory delegateFactory;

  ListeningTracker_Factory_Impl(ListeningTracker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * The controller and booksState parameters feed get's controllerCompat and books slots, in the
   * same position. The delegate then prepends the injected use case.
   */
  @Override
  public ListeningTracker create(CoroutineScope coroutineScope, MediaControllerCompat controller,
      Player player,
      StateFlow booksState) {
    return delegateFactory.get(coroutineScope, controller, player, booksState);
  }

  /**
   * Wraps one Impl in a Provider that always returns that instance, so all callers share a single
   * factory.
   */
  public static Provider<ListeningTracker.Factory> create(
      ListeningTracker_Factory delegateFactory) {
    return InstanceFactory.create(new ListeningTracker_Factory_Impl(delegateFactory));
  }
}
