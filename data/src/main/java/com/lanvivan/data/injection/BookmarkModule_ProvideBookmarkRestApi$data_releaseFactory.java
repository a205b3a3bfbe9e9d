/*
 * Supplies a BookmarkRestApi. It fetches a Retrofit.Builder from its Provider and passes it to
 * BookmarkModule.provideBookmarkRestApi.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.BookmarkRestApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Recorded with no scope, so nothing in the metadata marks this API as shared. Each get() returns
 * whatever the module produces on that call.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookmarkModule_ProvideBookmarkRestApi$data_releaseFactory implements Factory<BookmarkRestApi> {
  private final BookmarkModule module;

  // Queried once per get(); the builder goes straight to the module and is never stored.
  private final Provider<Retrofit.Builder> builderProvider;

  public BookmarkModule_ProvideBookmarkRestApi$data_releaseFactory(BookmarkModule module,
      Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public BookmarkRestApi get() {
    return provideBookmarkRestApi(module, builderProvider.get());
  }

  public static BookmarkModule_ProvideBookmarkRestApi$data_releaseFactory create(
      BookmarkModule module, Provider<Retrofit.Builder> builderProvider) {
    return new BookmarkModule_ProvideBookmarkRestApi$data_releaseFactory(module, builderProvider);
  }

  public static BookmarkRestApi provideBookmarkRestApi(BookmarkModule instance,
      Retrofit.Builder builder) {
    // Throws NullPointerException if the module returns null, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideBookmarkRestApi(builder));
  }
}
