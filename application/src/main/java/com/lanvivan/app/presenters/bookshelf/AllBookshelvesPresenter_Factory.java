/*
 * Builds AllBookshelvesPresenter instances for dependency injection. The constructor stores one
 * provider per dependency. get() pulls a bookshelf-listing use case and a privacy-settings use
 * case from those providers and hands both to newInstance, which calls the presenter's
 * constructor.
 */
package com.lanvivan.app.presenters.bookshelf;

import com.lanvivan.domain.usecase.bookshelf.GetBookshelvesUsecase;
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AllBookshelvesPresenter_Factory implements Factory<AllBookshelvesPresenter> {
  private Provider<GetBookshelvesUsecase> getBookshelvesUsecaseProvider;

  private Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider;

  public AllBookshelvesPresenter_Factory(
      Provider<GetBookshelvesUsecase> getBookshelvesUsecaseProvider,
      Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider) {
    this.getBookshelvesUsecaseProvider = getBookshelvesUsecaseProvider;
    this.privacySettingsUsecaseProvider = privacySettingsUsecaseProvider;
  }

  @Override
  public AllBookshelvesPresenter get() {
    // Each call asks both providers again, left to right, and constructs a new presenter. Whether
    // the use cases themselves are shared is up to the providers. If the first provider throws,
    // the second is never asked and no presenter is built.
    return newInstance((GetBookshelvesUsecase) getBookshelvesUsecaseProvider.get(), (PrivacySettingsUsecase) privacySettingsUsecaseProvider.get());
  }

  public static AllBookshelvesPresenter newInstance(GetBookshelvesUsecase getBookshelvesUsecase,
      PrivacySettingsUsecase privacySettingsUsecase) {
    return new AllBookshelvesPresenter(getBookshelvesUsecase, privacySettingsUsecase);
  }
}
