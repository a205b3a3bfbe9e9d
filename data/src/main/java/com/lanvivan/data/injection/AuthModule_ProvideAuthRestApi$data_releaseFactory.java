/*
 * Supplies AuthRestApi by taking a Retrofit.Builder from its provider and handing it to
 * AuthModule.provideAuthRestApi, with a null check on the result. create() and the constructor are
 * interchangeable ways to wire in the module and the provider. The static helper lets a caller
 * that already holds a builder skip the provider.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.AuthRestApi;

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
public final class AuthModule_ProvideAuthRestApi$data_releaseFactory implements Factory<AuthRestApi> {
  private final AuthModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public AuthModule_ProvideAuthRestApi$data_releaseFactory(AuthModule module,
      Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public AuthRestApi get() {
    return provideAuthRestApi(module, builderProvider.get());
  }

  public static AuthModule_ProvideAuthRestApi$data_releaseFactory create(AuthModule module,
      Provider<Retrofit.Builder> builderProvider) {
    return new AuthModule_ProvideAuthRestApi$data_releaseFactory(module, builderProvider);
  }

  public static AuthRestApi provideAuthRestApi(AuthModule instance, Retrofit.Builder builder) {
    // A null return from the module raises NullPointerException here instead of being passed on.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthRestApi(builder));
  }
}
