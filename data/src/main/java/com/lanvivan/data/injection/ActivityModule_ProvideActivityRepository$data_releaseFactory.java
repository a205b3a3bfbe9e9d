/*
 * Dagger factory for ActivityRepository, recorded as Singleton-scoped. get() resolves an
 * ActivityRestApi and passes it to the module's provideActivityRepository$data_release. The
 * ActivityRestApi factory in this package builds that API type from a Retrofit.Builder, so this
 * binding sits one step above the network client.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.ActivityRestApi;
import com.lanvivan.domain.repository.ActivityRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
public final class ActivityModule_ProvideActivityRepository$data_releaseFactory implements Factory<ActivityRepository> {
  private final ActivityModule module;

  private final Provider<ActivityRestApi> restApiProvider;

  public ActivityModule_ProvideActivityRepository$data_releaseFactory(ActivityModule module,
      Provider<ActivityRestApi> restApiProvider) {
    this.module = module;
    this.restApiProvider = restApiProvider;
  }

  @Override
  public ActivityRepository get() {
    // Nothing is cached. Each get() resolves the rest API and calls the module again.
    return provideActivityRepository$data_release(module, restApiProvider.get());
  }

  public static ActivityModule_ProvideActivityRepository$data_releaseFactory create(
      ActivityModule module, Provider<ActivityRestApi> restApiProvider) {
    return new ActivityModule_ProvideActivityRepository$data_releaseFactory(module, restApiProvider);
  }

  public static ActivityRepository provideActivityRepository$data_release(ActivityModule instance,
      ActivityRestApi restApi) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException rather than
    // letting it be injected.
    return Preconditions.checkNotNullFromProvides(instance.provideActivityRepository$data_release(restApi));
  }
}
