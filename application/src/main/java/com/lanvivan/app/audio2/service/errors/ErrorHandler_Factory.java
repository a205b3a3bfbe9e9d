/*
 * Constructs ErrorHandler objects from an Audio2PlaylistRepository taken from its provider, plus
 * four values the caller supplies: the session connector, a state flow, a coroutine scope and a
 * delegate. get fetches the repository and hands everything to newInstance, which is the only
 * place the constructor is called.
 */
package com.lanvivan.app.audio2.service.errors;

import com.lanvivan.domain.room.repository.Audio2PlaylistRepository;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class ErrorHandler_Factory {
  private final Provider<Audio2PlaylistRepository> repositoryProvider;

  public ErrorHandler_Factory(Provider<Audio2PlaylistRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * The repository provider is queried on each call, so whether handlers share one repository
   * depends on how that provider is bound.
   */
  public ErrorHandler get(MediaSessionConnector connector, StateFlow state,
      CoroutineScope scope, Function1 delegate) {
    return newInstance(repositoryProvider.get(), connector, state, scope, delegate);
  }

  public static ErrorHandler_Factory create(Provider<Audio2PlaylistRepository> repositoryProvider) {
    return new ErrorHandler_Factory(repositoryProvider);
  }

  public static ErrorHandler newInstance(Audio2PlaylistRepository repository,
      MediaSessionConnector connector, StateFlow state,
      CoroutineScope scope, Function1 delegate) {
    return new ErrorHandler(repository, connector, state, scope, delegate);
  }
}
