/*
 * Adapts PlaybackEndHandler_Factory to the PlaybackEndHandler.Factory interface: create forwards
 * its four runtime arguments unchanged to the delegate factory's get. The static create wraps a
 * single adapter in an InstanceFactory, so that provider returns the same adapter on every get.
 */
package com.lanvivan.app.audio2.service;

import com.google.android.exoplayer2.Player;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

@DaggerGenerated
public final class PlaybackEndHandler_Factory_Impl implements PlaybackEndHandler.Factory {
  private final PlaybackEndHandler_Factory delegateFactory;

  PlaybackEndHandler_Factory_Impl(PlaybackEndHandler_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PlaybackEndHandler create(CoroutineScope coroutineScope,
      StateFlow playbackState, Player player,
      Function1 delegate) {
    return delegateFactory.get(coroutineScope, playbackState, player, delegate);
  }

  public static Provider<PlaybackEndHandler.Factory> create(
      PlaybackEndHandler_Factory delegateFactory) {
    return InstanceFactory.create(new PlaybackEndHandler_Factory_Impl(delegateFactory));
  }
}
