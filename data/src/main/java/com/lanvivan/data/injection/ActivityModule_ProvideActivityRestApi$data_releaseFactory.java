/*
 * Dagger factory for ActivityRestApi. get() resolves a Retrofit.Builder and hands it to the
 * module's provideActivityRestApi$data_release, rejecting a null result with NullPointerException.
 * The API it yields is the input type that the ActivityRepository factory consumes.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.ActivityRestApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
public final class ActivityModule_ProvideActivityRestApi$data_releaseFactory implements Factory<ActivityRestApi> {
  private final ActivityModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public ActivityModule_ProvideActivityRestApi$data_releaseFactory(ActivityModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public ActivityRestApi get() {
    // Each call fetches a builder from the provider and calls the module again. The Singleton
    // scope noted above is not applied by this class.
    return provideActivityRestApi$data_release(module, retrofitBuilderProvider.get());
  }

  /**
   * Static construction path that holds the module and the builder provider until get() runs.
   */
  public static ActivityModule_ProvideActivityRestApi$data_releaseFactory create(
      ActivityModule module, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new ActivityModule_ProvideActivityRestApi$data_releaseFactory(module, retrofitBuilderProvider);
  }

  public static ActivityRestApi provideActivityRestApi$data_release(ActivityModule instance,
      Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(instance.provideActivityRestApi$data_release(retrofitBuilder));
  }
}
