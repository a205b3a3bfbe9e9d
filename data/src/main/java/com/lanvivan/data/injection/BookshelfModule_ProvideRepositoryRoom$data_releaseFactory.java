/*
 * Assembles the Room-package BookshelfRepository from four dependencies: a local store, a remote
 * store, a SearchRepository and an ActivityRestApi. get() resolves each through its provider and
 * passes them in that order to BookshelfModule.provideRoomBookshelfRepository through the static
 * helper, which rejects a null result. The BookshelfStoreRemote it takes is the type the
 * remote-store factory in this package yields, and its output is the input of the proxy factory.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.store.BookshelfStoreLocal;
import com.lanvivan.data.remote.rest.ActivityRestApi;
import com.lanvivan.data.remote.store.BookshelfStoreRemote;
import com.lanvivan.domain.room.repository.BookshelfRepository;
import com.lanvivan.domain.room.repository.SearchRepository;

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
public final class BookshelfModule_ProvideRepositoryRoom$data_releaseFactory implements Factory<BookshelfRepository> {
  private final BookshelfModule module;

  private final Provider<BookshelfStoreLocal> localStoreProvider;

  private final Provider<BookshelfStoreRemote> remoteStoreProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<ActivityRestApi> activityApiProvider;

  public BookshelfModule_ProvideRepositoryRoom$data_releaseFactory(BookshelfModule module,
      Provider<BookshelfStoreLocal> localStoreProvider,
      Provider<BookshelfStoreRemote> remoteStoreProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<ActivityRestApi> activityApiProvider) {
    this.module = module;
    this.localStoreProvider = localStoreProvider;
    this.remoteStoreProvider = remoteStoreProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.activityApiProvider = activityApiProvider;
  }

  @Override
  public BookshelfRepository get() {
    // Java evaluates the four provider calls left to right, so the local store, remote store,
    // search repository and activity API are resolved in that order. If an earlier provider fails,
    // the later ones never run.
    return provideRepositoryRoom(module, localStoreProvider.get(), remoteStoreProvider.get(), searchRepositoryProvider.get(), activityApiProvider.get());
  }

  public static BookshelfModule_ProvideRepositoryRoom$data_releaseFactory create(BookshelfModule module,
      Provider<BookshelfStoreLocal> localStoreProvider,
      Provider<BookshelfStoreRemote> remoteStoreProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<ActivityRestApi> activityApiProvider) {
    return new BookshelfModule_ProvideRepositoryRoom$data_releaseFactory(module, localStoreProvider, remoteStoreProvider, searchRepositoryProvider, activityApiProvider);
  }

  // Static so that callers holding ready instances can skip the providers. A null from the module
  // method raises a NullPointerException instead of being returned.
  public static BookshelfRepository provideRepositoryRoom(BookshelfModule instance,
      BookshelfStoreLocal localStore, BookshelfStoreRemote remoteStore,
      SearchRepository searchRepository, ActivityRestApi activityApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideRoomBookshelfRepository(localStore, remoteStore, searchRepository, activityApi));
  }
}
