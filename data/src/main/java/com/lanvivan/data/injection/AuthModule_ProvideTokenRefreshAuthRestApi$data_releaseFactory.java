/*
 * Supplies a second AuthRestApi by taking a Retrofit.Builder and calling
 * AuthModule.provideRefreshTokenRestApi. The repository factory asks for a second, Named
 * AuthRestApi alongside the plain one, and this binding carries the Named qualifier. That
 * qualifier is what keeps it apart from the unqualified binding of the same type.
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
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthModule_ProvideTokenRefreshAuthRestApi$data_releaseFactory implements Factory<AuthRestApi> {
  private final AuthModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public AuthModule_ProvideTokenRefreshAuthRestApi$data_releaseFactory(AuthModule module,
      Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public AuthRestApi get() {
    // Each call asks the builder provider again; whether the same builder comes back depends on
    // that provider's own binding.
    return provideTokenRefreshAuthRestApi(module, builderProvider.get());
  }

  public static AuthModule_ProvideTokenRefreshAuthRestApi$data_releaseFactory create(
      AuthModule module, Provider<Retrofit.Builder> builderProvider) {
    return new AuthModule_ProvideTokenRefreshAuthRestApi$data_releaseFactory(module, builderProvider);
  }

  public static AuthRestApi provideTokenRefreshAuthRestApi(AuthModule instance,
      Retrofit.Builder builder) {
    // The module method's name differs from this helper's name; the helper forwards to
    // provideRefreshTokenRestApi and throws NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(instance.provideRefreshTokenRestApi(builder));
  }
}
