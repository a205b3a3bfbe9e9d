/*
 * Turns a Retrofit.Builder into a CommonRestApi through CommonModule.provideCommonRestApi and
 * returns it only when it is non-null. Its output is the API argument of the CommonRepository
 * factory in this package.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.CommonRestApi;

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
public final class CommonModule_ProvideCommonRestApi$data_releaseFactory implements Factory<CommonRestApi> {
  private final CommonModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public CommonModule_ProvideCommonRestApi$data_releaseFactory(CommonModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public CommonRestApi get() {
    // The builder is fetched fresh from its provider on every call and the module method runs each
    // time, so the factory holds no built API between calls.
    return provideCommonRestApi(module, retrofitBuilderProvider.get());
  }

  public static CommonModule_ProvideCommonRestApi$data_releaseFactory create(CommonModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new CommonModule_ProvideCommonRestApi$data_releaseFactory(module, retrofitBuilderProvider);
  }

  public static CommonRestApi provideCommonRestApi(CommonModule instance,
      Retrofit.Builder retrofitBuilder) {
    // NullPointerException is thrown if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCommonRestApi(retrofitBuilder));
  }
}
