/*
 * Produces the SerialStoreRemote binding by passing a SerialRestApi, taken from its provider on
 * each get(), to SerialsModule.provideSerialStoreRemote through the static method, which throws
 * NullPointerException on a null result. The constructor and create() only hold references, so the
 * REST API is not resolved until the first get().
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.SerialRestApi;
import com.lanvivan.data.remote.store.SerialStoreRemote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No instance is kept here; any single-instance behavior for the Singleton scope must come from
 * whatever wraps this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SerialsModule_ProvideSerialStoreRemoteFactory implements Factory<SerialStoreRemote> {
  private final SerialsModule module;

  private final Provider<SerialRestApi> serialRestApiProvider;

  public SerialsModule_ProvideSerialStoreRemoteFactory(SerialsModule module,
      Provider<SerialRestApi> serialRestApiProvider) {
    this.module = module;
    this.serialRestApiProvider = serialRestApiProvider;
  }

  @Override
  public SerialStoreRemote get() {
    return provideSerialStoreRemote(module, serialRestApiProvider.get());
  }

  public static SerialsModule_ProvideSerialStoreRemoteFactory create(SerialsModule module,
      Provider<SerialRestApi> serialRestApiProvider) {
    return new SerialsModule_ProvideSerialStoreRemoteFactory(module, serialRestApiProvider);
  }

  public static SerialStoreRemote provideSerialStoreRemote(SerialsModule instance,
      SerialRestApi serialRestApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideSerialStoreRemote(serialRestApi));
  }
}
