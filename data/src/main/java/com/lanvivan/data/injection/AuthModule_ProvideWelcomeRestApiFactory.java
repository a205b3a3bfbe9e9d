/*
 * Supplies WelcomeRestApi from a Retrofit.Builder through AuthModule.provideWelcomeRestApi. get()
 * resolves the builder on each call and forwards it to the static helper. That helper throws
 * NullPointerException if the module returns null. The result is the type that the
 * WelcomeRepository factory asks for.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.WelcomeRestApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The Singleton metadata records scope only; no instance is cached in this class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthModule_ProvideWelcomeRestApiFactory implements Factory<WelcomeRestApi> {
  private final AuthModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public AuthModule_ProvideWelcomeRestApiFactory(AuthModule module,
      Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public WelcomeRestApi get() {
    return provideWelcomeRestApi(module, builderProvider.get());
  }

  public static AuthModule_ProvideWelcomeRestApiFactory create(AuthModule module,
      Provider<Retrofit.Builder> builderProvider) {
    return new AuthModule_ProvideWelcomeRestApiFactory(module, builderProvider);
  }

  public static WelcomeRestApi provideWelcomeRestApi(AuthModule instance, Retrofit.Builder builder) {
    // A null result from the module surfaces here as NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideWelcomeRestApi(builder));
  }
}
