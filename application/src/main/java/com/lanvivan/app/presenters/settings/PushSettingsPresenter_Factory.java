/*
 * Provides PushSettingsPresenter objects by resolving a PushSettingsUsecase through the stored
 * provider in get() and passing it to newInstance, which wraps the presenter constructor.
 */
package com.lanvivan.app.presenters.settings;

import com.lanvivan.domain.usecase.notifications.PushSettingsUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PushSettingsPresenter_Factory implements Factory<PushSettingsPresenter> {
  private Provider<PushSettingsUsecase> usecaseProvider;

  public PushSettingsPresenter_Factory(Provider<PushSettingsUsecase> usecaseProvider) {
    this.usecaseProvider = usecaseProvider;
  }

  public static PushSettingsPresenter newInstance(PushSettingsUsecase usecase) {
    return new PushSettingsPresenter(usecase);
  }

  @Override
  public PushSettingsPresenter get() {
    // Builds a new presenter per call; the use case instance comes from whichever provider the
    // constructor received.
    return newInstance(usecaseProvider.get());
  }
}
