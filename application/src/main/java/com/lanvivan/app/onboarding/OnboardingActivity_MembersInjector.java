/*
 * Sets an OnboardingActivity's presenter field: the provider passed in at construction yields one
 * OnboardingPresenter per injectMembers call, which injectPresenter then assigns.
 */
package com.lanvivan.app.onboarding;

import com.lanvivan.app.presenters.onboarding.OnboardingPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  private Provider<OnboardingPresenter> presenterProvider;

  public OnboardingActivity_MembersInjector(Provider<OnboardingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Does a direct field write and nothing else; a null presenter is stored without a check.
   */
  public static void injectPresenter(OnboardingActivity instance, OnboardingPresenter presenter) {
    instance.presenter = presenter;
  }
}
