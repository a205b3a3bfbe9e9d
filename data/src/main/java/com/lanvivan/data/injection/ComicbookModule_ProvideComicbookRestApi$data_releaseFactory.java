/*
 * Turns a Retrofit.Builder into a ComicbookRestApi through ComicbookModule.provideComicbookRestApi
 * and returns the result only if it is non-null. The API it yields is what the
 * ComicbookStoreRemote factory in this package consumes.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.ComicbookRestApi;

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
public final class ComicbookModule_ProvideComicbookRestApi$data_releaseFactory implements Factory<ComicbookRestApi> {
  private final ComicbookModule module;

  // The builder comes from its provider at each get() call. Whether the same builder object is
  // shared with other API factories, such as the common REST API one, depends on that provider's
  // binding.
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public ComicbookModule_ProvideComicbookRestApi$data_releaseFactory(ComicbookModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public ComicbookRestApi get() {
    return provideComicbookRestApi(module, retrofitBuilderProvider.get());
  }

  public static ComicbookModule_ProvideComicbookRestApi$data_releaseFactory create(
      ComicbookModule module, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new ComicbookModule_ProvideComicbookRestApi$data_releaseFactory(module, retrofitBuilderProvider);
  }

  public static ComicbookRestApi provideComicbookRestApi(ComicbookModule instance,
      Retrofit.Builder retrofitBuilder) {
    // NullPointerException is thrown if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideComicbookRestApi(retrofitBuilder));
  }
}
