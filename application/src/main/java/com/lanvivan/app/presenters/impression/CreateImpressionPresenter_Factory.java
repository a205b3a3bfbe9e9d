/*
 * Builds a CreateImpressionPresenter from three use cases, covering available emotions, books and
 * saving an impression, which it takes from raw providers on each get(). Both create and the
 * constructor only store the providers; newInstance skips them for callers that already hold the
 * use cases.
 */
package com.lanvivan.app.presenters.impression;

import com.lanvivan.domain.usecase.book.GetBooksUsecase;
import com.lanvivan.domain.usecase.common.GetAvailableEmotionsUsecase;
import com.lanvivan.domain.usecase.impression.SaveImpressionUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CreateImpressionPresenter_Factory implements Factory<CreateImpressionPresenter> {
  /**
   * Raw Provider fields return Object, which is why get() casts every value.
   */
  private Provider getAvailableEmotionsUsecaseProvider;

  private Provider getBooksUsecaseProvider;

  private Provider saveImpressionUsecaseProvider;

  public CreateImpressionPresenter_Factory(
      Provider getAvailableEmotionsUsecaseProvider,
      Provider getBooksUsecaseProvider,
      Provider saveImpressionUsecaseProvider) {
    this.getAvailableEmotionsUsecaseProvider = getAvailableEmotionsUsecaseProvider;
    this.getBooksUsecaseProvider = getBooksUsecaseProvider;
    this.saveImpressionUsecaseProvider = saveImpressionUsecaseProvider;
  }

  public static CreateImpressionPresenter_Factory create(
      Provider getAvailableEmotionsUsecaseProvider,
      Provider getBooksUsecaseProvider,
      Provider saveImpressionUsecaseProvider) {
    return new CreateImpressionPresenter_Factory(getAvailableEmotionsUsecaseProvider, getBooksUsecaseProvider, saveImpressionUsecaseProvider);
  }

  public static CreateImpressionPresenter newInstance(
      GetAvailableEmotionsUsecase getAvailableEmotionsUsecase, GetBooksUsecase getBooksUsecase,
      SaveImpressionUsecase saveImpressionUsecase) {
    return new CreateImpressionPresenter(getAvailableEmotionsUsecase, getBooksUsecase, saveImpressionUsecase);
  }

  @Override
  public CreateImpressionPresenter get() {
    // The casts run in argument order, so a provider that yields the wrong type throws a
    // ClassCastException before the presenter exists, and the providers after it are never called.
    return newInstance((GetAvailableEmotionsUsecase) getAvailableEmotionsUsecaseProvider.get(),
        (GetBooksUsecase) getBooksUsecaseProvider.get(),
        (SaveImpressionUsecase) saveImpressionUsecaseProvider.get());
  }
}
