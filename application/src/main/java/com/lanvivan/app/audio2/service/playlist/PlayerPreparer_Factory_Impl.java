/*
 * Satisfies the PlayerPreparer.Factory interface by forwarding the scope, media session and
 * delegate unchanged to PlayerPreparer_Factory.get. Its static create wraps one adapter in an
 * InstanceFactory, so that provider always hands back the same adapter.
 */
package com.lanvivan.app.audio2.service.playlist;

import android.support.v4.media.session.MediaSessionCompat;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

@DaggerGenerated
public final class PlayerPreparer_Factory_Impl implements PlayerPreparer.Factory {
  private final PlayerPreparer_Factory delegateFactory;

  PlayerPreparer_Factory_Impl(PlayerPreparer_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PlayerPreparer create(CoroutineScope coroutineScope, MediaSessionCompat mediaSession,
      Function1 delegate) {
    return delegateFactory.get(coroutineScope, mediaSession, delegate);
  }

  public static Provider<PlayerPreparer.Factory> create(PlayerPreparer_Factory delegateFactory) {
    return InstanceFactory.create(new PlayerPreparer_Factory_Impl(delegateFactory));
  }
}
