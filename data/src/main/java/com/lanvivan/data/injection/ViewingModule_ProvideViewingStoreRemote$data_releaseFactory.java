/*
 * Produces the ViewingStoreRemote binding from a ComicbookRestApi through
 * ViewingModule.provideViewingStoreRemote. Unlike the watch-status remote store, which takes its
 * own WatchStatusRestApi, the viewing remote store is built on ComicbookRestApi. The store made
 * here is the second input of the room ViewingRepository factory.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.ComicbookRestApi;
import com.lanvivan.data.remote.store.ViewingStoreRemote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ViewingModule_ProvideViewingStoreRemote$data_releaseFactory implements Factory<ViewingStoreRemote> {
  private final ViewingModule module;

  private final javax.inject.Provider<ComicbookRestApi> apiProvider;

  public ViewingModule_ProvideViewingStoreRemote$data_releaseFactory(ViewingModule module,
      javax.inject.Provider<ComicbookRestApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public ViewingStoreRemote get() {
    // The REST API is requested from apiProvider only inside get(), never during create() or
    // construction.
    return proxyProvideViewingStoreRemote(module, apiProvider.get());
  }

  public static ViewingModule_ProvideViewingStoreRemote$data_releaseFactory create(
      ViewingModule module, javax.inject.Provider<ComicbookRestApi> apiProvider) {
    return new ViewingModule_ProvideViewingStoreRemote$data_releaseFactory(module, apiProvider);
  }

  public static ViewingStoreRemote proxyProvideViewingStoreRemote(ViewingModule instance,
      ComicbookRestApi comicbookRestApi) {
    // A null from the module is turned into a NullPointerException by checkNotNullFromProvides
    // rather than returned.
    return Preconditions.checkNotNullFromProvides(instance.provideViewingStoreRemote(comicbookRestApi));
  }
}
