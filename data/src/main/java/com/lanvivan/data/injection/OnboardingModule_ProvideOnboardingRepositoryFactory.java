/*
 * Makes an OnboardingRepository by giving an OnboardingRestApi to
 * OnboardingModule.provideOnboardingRepository. get() fetches the API from restApiProvider at call
 * time and delegates to the static provideOnboardingRepository. Its null check turns a null module
 * result into a NullPointerException.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.OnboardingRestApi;
import com.lanvivan.domain.repository.OnboardingRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OnboardingModule_ProvideOnboardingRepositoryFactory implements Factory<OnboardingRepository> {
  private final OnboardingModule module;

  // This is the only dependency. Its value is passed straight to the module method and is fetched
  // anew on each get().
  private final Provider<OnboardingRestApi> restApiProvider;

  public OnboardingModule_ProvideOnboardingRepositoryFactory(OnboardingModule module,
      Provider<OnboardingRestApi> restApiProvider) {
    this.module = module;
    this.restApiProvider = restApiProvider;
  }

  @Override
  public OnboardingRepository get() {
    return provideOnboardingRepository(module, restApiProvider.get());
  }

  public static OnboardingModule_ProvideOnboardingRepositoryFactory create(
      OnboardingModule module, Provider<OnboardingRestApi> restApiProvider) {
    return new OnboardingModule_ProvideOnboardingRepositoryFactory(module, restApiProvider);
  }

  // Returns the domain-layer OnboardingRepository type; the module alone picks which object sits
  // behind it.
  public static OnboardingRepository provideOnboardingRepository(OnboardingModule instance,
      OnboardingRestApi restApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideOnboardingRepository(restApi));
  }
}
