/*
 * Makes a PrivacySettingsPresenter whose only dependency is a PrivacySettingsUsecase. create
 * builds the factory once. Each get resolves the usecase from its provider and passes it through
 * newInstance to the constructor. Every call yields a new presenter, and there is no members
 * injection step.
 */
package com.lanvivan.app.presenters.privacy;

import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PrivacySettingsPresenter_Factory implements Factory<PrivacySettingsPresenter> {
  private Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider;

  public PrivacySettingsPresenter_Factory(
      Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider) {
    this.privacySettingsUsecaseProvider = privacySettingsUsecaseProvider;
  }

  public static PrivacySettingsPresenter_Factory create(
      Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider) {
    return new PrivacySettingsPresenter_Factory(privacySettingsUsecaseProvider);
  }

  @Override
  public PrivacySettingsPresenter get() {
    return newInstance(privacySettingsUsecaseProvider.get());
  }

  /**
   * Builds a presenter from a usecase the caller already holds, without going through any
   * provider.
   */
  public static PrivacySettingsPresenter newInstance(PrivacySettingsUsecase privacySettingsUsecase) {
    return new PrivacySettingsPresenter(privacySettingsUsecase);
  }
}
