/*
 * Produces the TranslationRestApi binding from a Retrofit.Builder. get() takes the builder from
 * its provider and passes it, with the module, to the static proxy. The proxy calls
 * TranslationModule.provideTranslationRestApi and throws NullPointerException on a null result.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.TranslationRestApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Scope metadata marks this binding Singleton, but the factory stores nothing, so each get()
 * reaches the module again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TranslationModule_ProvideTranslationRestApi$data_releaseFactory implements Factory<TranslationRestApi> {
  private final TranslationModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public TranslationModule_ProvideTranslationRestApi$data_releaseFactory(TranslationModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public TranslationRestApi get() {
    // The builder is requested on every call rather than captured when the factory is created.
    return proxyProvideTranslationRestApi(module, retrofitBuilderProvider.get());
  }

  public static TranslationModule_ProvideTranslationRestApi$data_releaseFactory create(
      TranslationModule module, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new TranslationModule_ProvideTranslationRestApi$data_releaseFactory(module, retrofitBuilderProvider);
  }

  public static TranslationRestApi proxyProvideTranslationRestApi(TranslationModule instance,
      Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(instance.provideTranslationRestApi(retrofitBuilder));
  }
}
