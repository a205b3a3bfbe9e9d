/*
 * Supplies AuthorRestApi from a Retrofit.Builder via AuthorModule.provideAuthorRestApi. This is
 * the REST client type that the Room-package author repository factory asks for. get() resolves
 * the builder on each call and forwards it to the static helper.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.AuthorRestApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The Singleton metadata records scope only; this class builds a new result through the module on
 * every get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthorModule_ProvideAuthorRestApi$data_releaseFactory implements Factory<AuthorRestApi> {
  private final AuthorModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public AuthorModule_ProvideAuthorRestApi$data_releaseFactory(AuthorModule module,
      Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public AuthorRestApi get() {
    return provideAuthorRestApi(module, builderProvider.get());
  }

  public static AuthorModule_ProvideAuthorRestApi$data_releaseFactory create(AuthorModule module,
      Provider<Retrofit.Builder> builderProvider) {
    return new AuthorModule_ProvideAuthorRestApi$data_releaseFactory(module, builderProvider);
  }

  public static AuthorRestApi provideAuthorRestApi(AuthorModule instance,
      Retrofit.Builder builder) {
    // A null client from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthorRestApi(builder));
  }
}
