/*
 * Supplies a BookmarkStoreRemote. It takes a BookmarkRestApi from its Provider and passes it to
 * BookmarkModule.provideBookmarkStoreRemote.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.BookmarkRestApi;
import com.lanvivan.data.remote.store.BookmarkStoreRemote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope metadata is empty, so this binding is recorded as unscoped.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookmarkModule_ProvideBookmarkStoreRemote$data_releaseFactory implements Factory<BookmarkStoreRemote> {
  private final BookmarkModule module;

  private final Provider<BookmarkRestApi> restApiProvider;

  public BookmarkModule_ProvideBookmarkStoreRemote$data_releaseFactory(BookmarkModule module,
      Provider<BookmarkRestApi> restApiProvider) {
    this.module = module;
    this.restApiProvider = restApiProvider;
  }

  @Override
  public BookmarkStoreRemote get() {
    // Each call requests a BookmarkRestApi from the Provider and builds through the module again.
    // Whether the same API comes back depends on that Provider.
    return provideBookmarkStoreRemote(module, restApiProvider.get());
  }

  public static BookmarkModule_ProvideBookmarkStoreRemote$data_releaseFactory create(
      BookmarkModule module, Provider<BookmarkRestApi> restApiProvider) {
    return new BookmarkModule_ProvideBookmarkStoreRemote$data_releaseFactory(module, restApiProvider);
  }

  public static BookmarkStoreRemote provideBookmarkStoreRemote(BookmarkModule instance,
      BookmarkRestApi restApi) {
    // A null store from the module ends in a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideBookmarkStoreRemote(restApi));
  }
}
