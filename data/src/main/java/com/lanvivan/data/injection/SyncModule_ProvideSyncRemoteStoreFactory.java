/*
 * Produces the SyncRemoteStore binding from a Retrofit.Builder handed straight to the module.
 * get() fetches the builder and passes it to the static method, which calls
 * SyncModule.provideSyncRemoteStore and throws NullPointerException on a null result.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.store.SyncRemoteStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Singleton is scope metadata only; every get() invokes the module method again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SyncModule_ProvideSyncRemoteStoreFactory implements Factory<SyncRemoteStore> {
  private final SyncModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public SyncModule_ProvideSyncRemoteStoreFactory(SyncModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public SyncRemoteStore get() {
    // The builder provider is called on each get(), not at construction.
    return provideSyncRemoteStore(module, retrofitBuilderProvider.get());
  }

  public static SyncModule_ProvideSyncRemoteStoreFactory create(SyncModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new SyncModule_ProvideSyncRemoteStoreFactory(module, retrofitBuilderProvider);
  }

  public static SyncRemoteStore provideSyncRemoteStore(SyncModule instance,
      Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(instance.provideSyncRemoteStore(retrofitBuilder));
  }
}
