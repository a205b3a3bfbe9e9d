/*
 * Implements ErrorHandler.Factory by passing connector, state, scope and delegate unchanged, in
 * the same order, to ErrorHandler_Factory.get. The static create places a single adapter inside an
 * InstanceFactory, so the returned provider yields that same adapter on every get.
 */
package com.lanvivan.app.audio2.service.errors;

import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

@DaggerGenerated
public final class ErrorHandler_Factory_Impl implements ErrorHandler.Factory {
  private final ErrorHandler_Factory delegateFactory;

  ErrorHandler_Factory_Impl(ErrorHandler_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ErrorHandler create(MediaSessionConnector connector,
      StateFlow state, CoroutineScope scope,
      Function1 delegate) {
    return delegateFactory.get(connector, state, scope, delegate);
  }

  public static Provider<ErrorHandler.Factory> create(ErrorHandler_Factory delegateFactory) {
    return InstanceFactory.create(new ErrorHandler_Factory_Impl(delegateFactory));
  }
}
