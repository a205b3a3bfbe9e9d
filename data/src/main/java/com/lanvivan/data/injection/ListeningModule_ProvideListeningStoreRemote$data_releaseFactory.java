/*
 * Builds the remote listening store from the audiobook REST API rather than from a
 * listening-specific API. The API is taken from its provider and passed to the module's
 * provideListeningStoreRemote.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.AudiobookRestApi;
import com.lanvivan.data.remote.store.ListeningStoreRemote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ListeningModule_ProvideListeningStoreRemote$data_releaseFactory implements Factory<ListeningStoreRemote> {
  private final ListeningModule module;

  /**
   * Supplies the audiobook REST API, the only remote dependency of the listening store.
   */
  private final Provider<AudiobookRestApi> apiProvider;

  public ListeningModule_ProvideListeningStoreRemote$data_releaseFactory(ListeningModule module,
      Provider<AudiobookRestApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public ListeningStoreRemote get() {
    return provideListeningStoreRemote(module, apiProvider.get());
  }

  public static ListeningModule_ProvideListeningStoreRemote$data_releaseFactory create(
      ListeningModule module, Provider<AudiobookRestApi> apiProvider) {
    return new ListeningModule_ProvideListeningStoreRemote$data_releaseFactory(module, apiProvider);
  }

  public static ListeningStoreRemote provideListeningStoreRemote(ListeningModule instance,
      AudiobookRestApi api) {
    // A null remote store from the module is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideListeningStoreRemote(api));
  }
}
