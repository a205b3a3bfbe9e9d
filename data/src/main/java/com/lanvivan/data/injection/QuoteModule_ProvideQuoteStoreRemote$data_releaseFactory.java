/*
 * Builds the QuoteStoreRemote from a QuoteRestApi through QuoteModule's provideQuoteStoreRemote.
 * The REST API comes from its own provider on each get(), which ties this binding to the
 * Retrofit-based API factory. The static proxy wraps the module call in a non-null check.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.QuoteRestApi;
import com.lanvivan.data.remote.store.QuoteStoreRemote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope is recorded only as metadata, and get() keeps no instance of its own.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class QuoteModule_ProvideQuoteStoreRemote$data_releaseFactory implements Factory<QuoteStoreRemote> {
  private final QuoteModule module;

  private final Provider<QuoteRestApi> restApiProvider;

  public QuoteModule_ProvideQuoteStoreRemote$data_releaseFactory(QuoteModule module,
      Provider<QuoteRestApi> restApiProvider) {
    this.module = module;
    this.restApiProvider = restApiProvider;
  }

  @Override
  public QuoteStoreRemote get() {
    // Each call asks the provider for the REST API and then hands it straight to the module.
    return proxyProvideQuoteStoreRemote(module, restApiProvider.get());
  }

  public static QuoteModule_ProvideQuoteStoreRemote$data_releaseFactory create(QuoteModule module,
      Provider<QuoteRestApi> restApiProvider) {
    return new QuoteModule_ProvideQuoteStoreRemote$data_releaseFactory(module, restApiProvider);
  }

  public static QuoteStoreRemote proxyProvideQuoteStoreRemote(QuoteModule instance,
      QuoteRestApi restApi) {
    // If provideQuoteStoreRemote returns null, a NullPointerException is thrown here instead of
    // injecting null.
    return Preconditions.checkNotNullFromProvides(instance.provideQuoteStoreRemote(restApi));
  }
}
