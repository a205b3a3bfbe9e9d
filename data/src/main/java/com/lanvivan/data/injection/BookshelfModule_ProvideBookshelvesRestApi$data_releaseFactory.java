/*
 * Supplies a BookshelvesRestApi. It fetches a Retrofit.Builder from its Provider and passes it to
 * BookshelfModule.provideBookshelvesRestApi.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.BookshelvesRestApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookshelfModule_ProvideBookshelvesRestApi$data_releaseFactory implements Factory<BookshelvesRestApi> {
  private final BookshelfModule module;

  // Queried once per get(); the builder is handed to the module, not stored.
  private final Provider<Retrofit.Builder> builderProvider;

  public BookshelfModule_ProvideBookshelvesRestApi$data_releaseFactory(BookshelfModule module,
      Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public BookshelvesRestApi get() {
    // No API instance is cached here despite the recorded Singleton scope, so each call runs the
    // module method again.
    return provideBookshelvesRestApi(module, builderProvider.get());
  }

  public static BookshelfModule_ProvideBookshelvesRestApi$data_releaseFactory create(
      BookshelfModule module, Provider<Retrofit.Builder> builderProvider) {
    // The static equivalent of the constructor: it stores the module and the Provider and resolves
    // neither.
    return new BookshelfModule_ProvideBookshelvesRestApi$data_releaseFactory(module, builderProvider);
  }

  public static BookshelvesRestApi provideBookshelvesRestApi(BookshelfModule instance,
      Retrofit.Builder builder) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideBookshelvesRestApi(builder));
  }
}
