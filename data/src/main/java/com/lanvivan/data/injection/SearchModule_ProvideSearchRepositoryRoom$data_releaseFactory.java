/*
 * Builds the room-package SearchRepository from a single SearchStoreRemote through SearchModule's
 * provideRoomSearchRepository. Unlike the quote and reading repositories, it is given no local
 * store. The remote store comes from its provider on each get(), and the static proxy guards
 * against a null result.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.store.SearchStoreRemote;
import com.lanvivan.domain.room.repository.SearchRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is metadata here, and each get() call goes to the module again.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class SearchModule_ProvideSearchRepositoryRoom$data_releaseFactory implements Factory<SearchRepository> {
  private final SearchModule module;

  private final Provider<SearchStoreRemote> storeRemoteProvider;

  public SearchModule_ProvideSearchRepositoryRoom$data_releaseFactory(SearchModule module,
      Provider<SearchStoreRemote> storeRemoteProvider) {
    this.module = module;
    this.storeRemoteProvider = storeRemoteProvider;
  }

  @Override
  public SearchRepository get() {
    // The remote store is the only input, so this binding rests entirely on the search REST API
    // chain.
    return proxyProvideSearchRepositoryRoom(module, storeRemoteProvider.get());
  }

  public static SearchModule_ProvideSearchRepositoryRoom$data_releaseFactory create(
      SearchModule module, Provider<SearchStoreRemote> storeRemoteProvider) {
    return new SearchModule_ProvideSearchRepositoryRoom$data_releaseFactory(module, storeRemoteProvider);
  }

  public static SearchRepository proxyProvideSearchRepositoryRoom(SearchModule instance,
      SearchStoreRemote remote) {
    // checkNotNullFromProvides throws a NullPointerException if provideRoomSearchRepository
    // returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRoomSearchRepository(remote));
  }
}
