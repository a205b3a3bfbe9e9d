/*
 * Wraps a ComicbookRestApi into a ComicbookStoreRemote through
 * ComicbookModule.provideComicbookStoreRemote and null-checks the result. Its input is the API
 * from the ComicbookRestApi factory in this package, and its output is the remote store of the
 * Room ComicbookRepository factory.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.ComicbookRestApi;
import com.lanvivan.data.remote.store.ComicbookStoreRemote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ComicbookModule_ProvideComicbookStoreRemote$data_releaseFactory implements Factory<ComicbookStoreRemote> {
  private final ComicbookModule module;

  // Held as a provider so the API, and the Retrofit builder its factory needs, is resolved only
  // when a store is requested.
  private final Provider<ComicbookRestApi> apiProvider;

  public ComicbookModule_ProvideComicbookStoreRemote$data_releaseFactory(ComicbookModule module,
      Provider<ComicbookRestApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public ComicbookStoreRemote get() {
    // The API is requested from its provider on each call and the module method runs each time, so
    // this class keeps no instance between calls.
    return provideComicbookStoreRemote(module, apiProvider.get());
  }

  public static ComicbookModule_ProvideComicbookStoreRemote$data_releaseFactory create(
      ComicbookModule module, Provider<ComicbookRestApi> apiProvider) {
    return new ComicbookModule_ProvideComicbookStoreRemote$data_releaseFactory(module, apiProvider);
  }

  public static ComicbookStoreRemote provideComicbookStoreRemote(ComicbookModule instance,
      ComicbookRestApi api) {
    return Preconditions.checkNotNullFromProvides(instance.provideComicbookStoreRemote(api));
  }
}
