/*
 * Supplies the UserRestApi binding by passing a Retrofit.Builder from its provider into
 * UserModule.provideUserRestApi. create() and the constructor only store the module and the
 * provider, and nothing is built until get() runs.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.UserRestApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UserModule_ProvideUserRestApi$data_releaseFactory implements Factory<UserRestApi> {
  private final UserModule module;

  private final javax.inject.Provider<Retrofit.Builder> retrofitBuilderProvider;

  public UserModule_ProvideUserRestApi$data_releaseFactory(UserModule module,
      javax.inject.Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public UserRestApi get() {
    // The builder provider is asked again on every call, because this factory stores no result of
    // its own.
    return proxyProvideUserRestApi(module, retrofitBuilderProvider.get());
  }

  public static UserModule_ProvideUserRestApi$data_releaseFactory create(UserModule module,
      javax.inject.Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new UserModule_ProvideUserRestApi$data_releaseFactory(module, retrofitBuilderProvider);
  }

  public static UserRestApi proxyProvideUserRestApi(UserModule instance,
      Retrofit.Builder retrofitBuilder) {
    // A null return from the module method makes checkNotNullFromProvides throw a
    // NullPointerException instead of passing null on.
    return Preconditions.checkNotNullFromProvides(instance.provideUserRestApi(retrofitBuilder));
  }
}
