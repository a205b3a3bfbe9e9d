/*
 * Yields the SearchRestApi by handing a Retrofit.Builder from its provider to SearchModule's
 * provideSearchRestApi. It mirrors the quote REST API binding but goes through SearchModule. Each
 * get() fetches a builder, calls the module, and passes the result through the null check in the
 * static proxy.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.SearchRestApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class SearchModule_ProvideSearchRestApi$data_releaseFactory implements Factory<SearchRestApi> {
  private final SearchModule module;

  /**
   * Like the quote API factory, this depends on a builder provider, so both APIs draw on the same
   * Retrofit.Builder binding.
   */
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public SearchModule_ProvideSearchRestApi$data_releaseFactory(SearchModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public SearchRestApi get() {
    // A builder is requested every time the API is requested, with no caching in this class.
    return proxyProvideSearchRestApi(module, retrofitBuilderProvider.get());
  }

  public static SearchModule_ProvideSearchRestApi$data_releaseFactory create(SearchModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new SearchModule_ProvideSearchRestApi$data_releaseFactory(module, retrofitBuilderProvider);
  }

  public static SearchRestApi proxyProvideSearchRestApi(SearchModule instance,
      Retrofit.Builder retrofitBuilder) {
    // If provideSearchRestApi returns null, checkNotNullFromProvides throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchRestApi(retrofitBuilder));
  }
}
