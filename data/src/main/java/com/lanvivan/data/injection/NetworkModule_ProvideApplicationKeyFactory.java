/*
 * Supplies a String for a binding marked with a javax.inject.Named qualifier. It calls
 * NetworkModule.provideApplicationKey and rejects a null result. No provider is needed because the
 * module method takes no arguments.
 */
package com.lanvivan.data.injection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope metadata means the binding is unscoped, and get() asks the module again on each
 * call.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideApplicationKeyFactory implements Factory<String> {
  private final NetworkModule module;

  public NetworkModule_ProvideApplicationKeyFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideApplicationKey(module);
  }

  public static NetworkModule_ProvideApplicationKeyFactory create(NetworkModule module) {
    return new NetworkModule_ProvideApplicationKeyFactory(module);
  }

  public static String provideApplicationKey(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationKey());
  }
}
