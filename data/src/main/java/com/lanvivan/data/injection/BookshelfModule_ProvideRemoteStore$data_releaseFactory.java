/*
 * Builds a BookshelfStoreRemote for Dagger. get() asks its provider for a BookshelvesRestApi,
 * hands it to the held BookshelfModule's provideBookshelfStoreRemote, and returns the result after
 * a null check. The factory keeps no cached instance, so every get() call runs the module method
 * again.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.BookshelvesRestApi;
import com.lanvivan.data.remote.store.BookshelfStoreRemote;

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
public final class BookshelfModule_ProvideRemoteStore$data_releaseFactory implements Factory<BookshelfStoreRemote> {
  private final BookshelfModule module;

  // Read at each get() call, not in the constructor, so the API instance is resolved only when a
  // store is actually requested.
  private final Provider<BookshelvesRestApi> apiProvider;

  public BookshelfModule_ProvideRemoteStore$data_releaseFactory(BookshelfModule module,
      Provider<BookshelvesRestApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public BookshelfStoreRemote get() {
    return provideRemoteStore(module, apiProvider.get());
  }

  public static BookshelfModule_ProvideRemoteStore$data_releaseFactory create(BookshelfModule module,
      Provider<BookshelvesRestApi> apiProvider) {
    return new BookshelfModule_ProvideRemoteStore$data_releaseFactory(module, apiProvider);
  }

  public static BookshelfStoreRemote provideRemoteStore(BookshelfModule instance,
      BookshelvesRestApi api) {
    return Preconditions.checkNotNullFromProvides(instance.provideBookshelfStoreRemote(api));
  }
}
