/*
 * Produces the SeriesStoreRemote binding by passing a SeriesRestApi, fetched from its provider on
 * each get(), to SeriesModule.provideSeriesStoreRemote through the static method, which throws
 * NullPointerException if the module returns null. The constructor and create() only keep
 * references, so the REST API is first resolved at get().
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.SeriesRestApi;
import com.lanvivan.data.remote.store.SeriesStoreRemote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No instance is stored here; any single-instance behavior for the Singleton scope has to come
 * from a wrapper around this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SeriesModule_ProvideSeriesStoreRemoteFactory implements Factory<SeriesStoreRemote> {
  private final SeriesModule module;

  private final Provider<SeriesRestApi> seriesRestApiProvider;

  public SeriesModule_ProvideSeriesStoreRemoteFactory(SeriesModule module,
      Provider<SeriesRestApi> seriesRestApiProvider) {
    this.module = module;
    this.seriesRestApiProvider = seriesRestApiProvider;
  }

  @Override
  public SeriesStoreRemote get() {
    return provideSeriesStoreRemote(module, seriesRestApiProvider.get());
  }

  public static SeriesModule_ProvideSeriesStoreRemoteFactory create(SeriesModule module,
      Provider<SeriesRestApi> seriesRestApiProvider) {
    return new SeriesModule_ProvideSeriesStoreRemoteFactory(module, seriesRestApiProvider);
  }

  public static SeriesStoreRemote provideSeriesStoreRemote(SeriesModule instance,
      SeriesRestApi seriesRestApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideSeriesStoreRemote(seriesRestApi));
  }
}
