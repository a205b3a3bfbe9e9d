/*
 * Supplies a BookRestApi to Dagger. It takes a Retrofit.Builder from its Provider, passes it to
 * BookModule.provideBookRestApi and checks that the result is not null.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.BookRestApi;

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
public final class BookModule_ProvideBookRestApi$data_releaseFactory implements Factory<BookRestApi> {
  private final BookModule module;

  // The Provider is queried once per get(); this factory never stores a builder.
  private final Provider<Retrofit.Builder> builderProvider;

  public BookModule_ProvideBookRestApi$data_releaseFactory(BookModule module,
      Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public BookRestApi get() {
    return provideBookRestApi(module, builderProvider.get());
  }

  // Has the same effect as the constructor: it stores the module and the Provider and resolves
  // neither until get() runs.
  public static BookModule_ProvideBookRestApi$data_releaseFactory create(BookModule module,
      Provider<Retrofit.Builder> builderProvider) {
    return new BookModule_ProvideBookRestApi$data_releaseFactory(module, builderProvider);
  }

  public static BookRestApi provideBookRestApi(BookModule instance, Retrofit.Builder builder) {
    // Throws NullPointerException if provideBookRestApi returns null, so callers never receive a
    // null API.
    return Preconditions.checkNotNullFromProvides(instance.provideBookRestApi(builder));
  }
}
