/*
 * Builds the SearchStoreRemote from a SearchRestApi through SearchModule's
 * provideSearchStoreRemote. It sits between the Retrofit-based API factory and the room search
 * repository factory, which consumes its output. Each get() resolves the API and sends the
 * module's result through the null-checking static proxy.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.SearchRestApi;
import com.lanvivan.data.remote.store.SearchStoreRemote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class SearchModule_ProvideSearchStoreRemote$data_releaseFactory implements Factory<SearchStoreRemote> {
  private final SearchModule module;

  /**
   * Only a provider is held, so the REST API is not built until a store is requested.
   */
  private final Provider<SearchRestApi> restApiProvider;

  public SearchModule_ProvideSearchStoreRemote$data_releaseFactory(SearchModule module,
      Provider<SearchRestApi> restApiProvider) {
    this.module = module;
    this.restApiProvider = restApiProvider;
  }

  @Override
  public SearchStoreRemote get() {
    // The API is fetched and handed to the module on every call. Nothing is kept between calls.
    return proxyProvideSearchStoreRemote(module, restApiProvider.get());
  }

  public static SearchModule_ProvideSearchStoreRemote$data_releaseFactory create(
      SearchModule module, Provider<SearchRestApi> restApiProvider) {
    return new SearchModule_ProvideSearchStoreRemote$data_releaseFactory(module, restApiProvider);
  }

  public static SearchStoreRemote proxyProvideSearchStoreRemote(SearchModule instance,
      SearchRestApi restApi) {
    // checkNotNullFromProvides throws a NullPointerException if provideSearchStoreRemote returns
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchStoreRemote(restApi));
  }
}
