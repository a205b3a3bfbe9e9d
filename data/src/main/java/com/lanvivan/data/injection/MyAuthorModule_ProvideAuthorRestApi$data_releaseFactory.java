/*
 * Produces a MyAuthorRestApi from a Retrofit.Builder through
 * MyAuthorModule.provideMyAuthorRestApi. get() fetches the builder from its provider and delegates
 * to the static provideAuthorRestApi$data_release, which applies Dagger's null check to the
 * module's result.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.MyAuthorRestApi;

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
public final class MyAuthorModule_ProvideAuthorRestApi$data_releaseFactory implements Factory<MyAuthorRestApi> {
  private final MyAuthorModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public MyAuthorModule_ProvideAuthorRestApi$data_releaseFactory(MyAuthorModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public MyAuthorRestApi get() {
    return provideAuthorRestApi$data_release(module, retrofitBuilderProvider.get());
  }

  // Only wraps the constructor; the module and provider are stored as given and are first used
  // when get() runs.
  public static MyAuthorModule_ProvideAuthorRestApi$data_releaseFactory create(
      MyAuthorModule module, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new MyAuthorModule_ProvideAuthorRestApi$data_releaseFactory(module, retrofitBuilderProvider);
  }

  // This static method's name is not the name of the module method it calls,
  // provideMyAuthorRestApi, so each name has to be searched for separately.
  public static MyAuthorRestApi provideAuthorRestApi$data_release(MyAuthorModule instance,
      Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(instance.provideMyAuthorRestApi(retrofitBuilder));
  }
}
