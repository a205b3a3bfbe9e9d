/*
 * Creates Audio2ServiceConnection objects from an Android Context. get reads the context from its
 * provider, and newInstance calls the constructor. The Singleton ScopeMetadata only records the
 * scope, since get itself builds a new connection each time.
 */
package com.lanvivan.app.audio2.common;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class Audio2ServiceConnection_Factory implements Factory<Audio2ServiceConnection> {
  private final Provider contextProvider;

  public Audio2ServiceConnection_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Audio2ServiceConnection get() {
    return newInstance((Context) contextProvider.get());
  }

  public static Audio2ServiceConnection_Factory create(Provider contextProvider) {
    return new Audio2ServiceConnection_Factory(contextProvider);
  }

  /**
   * Use this when a Context is already at hand and no provider is needed.
   */
  public static Audio2ServiceConnection newInstance(Context context) {
    return new Audio2ServiceConnection(context);
  }
}
