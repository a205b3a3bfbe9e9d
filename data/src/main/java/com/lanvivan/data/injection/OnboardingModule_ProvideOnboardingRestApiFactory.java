/*
 * Produces the OnboardingRestApi by passing a Retrofit.Builder to
 * OnboardingModule.provideOnboardingRestApi. get() asks retrofitBuilderProvider for the builder on
 * each call, then runs the static provideOnboardingRestApi, which null-checks the module's result.
 * The OnboardingRestApi it yields is the input type of the onboarding repository factory.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.OnboardingRestApi;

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
public final class OnboardingModule_ProvideOnboardingRestApiFactory implements Factory<OnboardingRestApi> {
  private final OnboardingModule module;

  // The provider holds a Retrofit.Builder, so the module method receives a builder, not a finished
  // Retrofit.
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public OnboardingModule_ProvideOnboardingRestApiFactory(OnboardingModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public OnboardingRestApi get() {
    return provideOnboardingRestApi(module, retrofitBuilderProvider.get());
  }

  // Stores the arguments only; nothing runs until get().
  public static OnboardingModule_ProvideOnboardingRestApiFactory create(OnboardingModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new OnboardingModule_ProvideOnboardingRestApiFactory(module, retrofitBuilderProvider);
  }

  public static OnboardingRestApi provideOnboardingRestApi(OnboardingModule instance,
      Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(instance.provideOnboardingRestApi(retrofitBuilder));
  }
}
