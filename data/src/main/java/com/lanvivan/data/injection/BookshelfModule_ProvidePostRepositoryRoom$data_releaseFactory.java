/*
 * Supplies the domain.room PostRepository from a local and a remote bookshelf store. get() fetches
 * the local store first and the remote store second, passes both to
 * BookshelfModule.providePostRepositoryRoom and rejects a null result. The import here names the
 * domain.room PostRepository, not the domain one, so Factory<PostRepository> in this class means
 * the domain.room type.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.store.BookshelfStoreLocal;
import com.lanvivan.data.remote.store.BookshelfStoreRemote;
import com.lanvivan.domain.room.repository.PostRepository;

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
public final class BookshelfModule_ProvidePostRepositoryRoom$data_releaseFactory implements Factory<PostRepository> {
  private final BookshelfModule module;

  // This Provider is queried on each get() before the remote one, because Java evaluates arguments
  // left to right.
  private final Provider<BookshelfStoreLocal> localStoreProvider;

  private final Provider<BookshelfStoreRemote> remoteStoreProvider;

  public BookshelfModule_ProvidePostRepositoryRoom$data_releaseFactory(BookshelfModule module,
      Provider<BookshelfStoreLocal> localStoreProvider,
      Provider<BookshelfStoreRemote> remoteStoreProvider) {
    this.module = module;
    this.localStoreProvider = localStoreProvider;
    this.remoteStoreProvider = remoteStoreProvider;
  }

  @Override
  public PostRepository get() {
    // No repository is cached here despite the recorded Singleton scope; each call asks both
    // Providers and then the module again.
    return providePostRepositoryRoom(module, localStoreProvider.get(), remoteStoreProvider.get());
  }

  public static BookshelfModule_ProvidePostRepositoryRoom$data_releaseFactory create(
      BookshelfModule module, Provider<BookshelfStoreLocal> localStoreProvider,
      Provider<BookshelfStoreRemote> remoteStoreProvider) {
    return new BookshelfModule_ProvidePostRepositoryRoom$data_releaseFactory(module, localStoreProvider, remoteStoreProvider);
  }

  public static PostRepository providePostRepositoryRoom(BookshelfModule instance,
      BookshelfStoreLocal localStore, BookshelfStoreRemote remoteStore) {
    // A null from the module ends in a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePostRepositoryRoom(localStore, remoteStore));
  }
}
