/*
 * Creates PlayerPreparer objects from a PlaylistObserver supplied by a provider, together with a
 * coroutine scope, a media session and a delegate given by the caller.
 */
package com.lanvivan.app.audio2.service.playlist;

import android.support.v4.media.session.MediaSessionCompat;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class PlayerPreparer_Factory {
  private final Provider<PlaylistObserver> observerProvider;

  public PlayerPreparer_Factory(Provider<PlaylistObserver> observerProvider) {
    this.observerProvider = observerProvider;
  }

  /**
   * Calls observerProvider.get on every invocation, so each preparer receives whatever observer
   * that provider returns at that moment, which may be a new one each time.
   */
  public PlayerPreparer get(CoroutineScope coroutineScope, MediaSessionCompat mediaSession,
      Function1 delegate) {
    return newInstance(observerProvider.get(), coroutineScope, mediaSession, delegate);
  }

  public static PlayerPreparer_Factory create(Provider<PlaylistObserver> observerProvider) {
    return new PlayerPreparer_Factory(observerProvider);
  }

  public static PlayerPreparer newInstance(PlaylistObserver observer, CoroutineScope coroutineScope,
      MediaSessionCompat mediaSession,
      Function1 delegate) {
    return new PlayerPreparer(observer, coroutineScope, mediaSession, delegate);
  }
}
