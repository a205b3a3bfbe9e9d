/*
 * Builds CreateBookshelfPresenter instances from a bookshelf-saving use case and a
 * privacy-settings use case. The static create wraps the two providers in a factory, get()
 * resolves both and hands them to newInstance, and newInstance calls the presenter's constructor.
 * Callers that already hold both use cases can call newInstance directly.
 */
package com.lanvivan.app.presenters.bookshelf;

import com.lanvivan.domain.usecase.bookshelf.SaveBookshelfUsecase;
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CreateBookshelfPresenter_Factory implements Factory<CreateBookshelfPresenter> {
  private Provider<SaveBookshelfUsecase> saveBookshelfUsecaseProvider;

  private Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider;

  public CreateBookshelfPresenter_Factory(
      Provider<SaveBookshelfUsecase> saveBookshelfUsecaseProvider,
      Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider) {
    this.saveBookshelfUsecaseProvider = saveBookshelfUsecaseProvider;
    this.privacySettingsUsecaseProvider = privacySettingsUsecaseProvider;
  }

  /**
   * Equivalent to the constructor: it only stores the providers and resolves nothing. A provider
   * that fails therefore does so later, inside get().
   */
  public static CreateBookshelfPresenter_Factory create(
      Provider<SaveBookshelfUsecase> saveBookshelfUsecaseProvider,
      Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider) {
    return new CreateBookshelfPresenter_Factory(saveBookshelfUsecaseProvider, privacySettingsUsecaseProvider);
  }

  @Override
  public CreateBookshelfPresenter get() {
    // Resolves saveBookshelfUsecaseProvider before privacySettingsUsecaseProvider on every call
    // and builds a new presenter each time.
    return newInstance((SaveBookshelfUsecase) saveBookshelfUsecaseProvider.get(), (PrivacySettingsUsecase) privacySettingsUsecaseProvider.get());
  }

  public static CreateBookshelfPresenter newInstance(SaveBookshelfUsecase saveBookshelfUsecase,
      PrivacySettingsUsecase privacySettingsUsecase) {
    return new CreateBookshelfPresenter(saveBookshelfUsecase, privacySettingsUsecase);
  }
}
