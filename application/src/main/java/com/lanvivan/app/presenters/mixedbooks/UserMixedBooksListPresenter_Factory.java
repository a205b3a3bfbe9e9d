/*
 * Creates UserMixedBooksListPresenter objects from providers of the book, audiobook and comic-book
 * use cases. get() resolves the three providers in that order and hands them to the static
 * newInstance, which calls the presenter constructor. Each get() returns a new presenter.
 */
package com.lanvivan.app.presenters.mixedbooks;

import com.lanvivan.domain.usecase.audiobook.GetAudiobooksUsecase;
import com.lanvivan.domain.usecase.book.GetBooksUsecase;
import com.lanvivan.domain.usecase.comicbook.GetComicbooksUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserMixedBooksListPresenter_Factory implements Factory<UserMixedBooksListPresenter> {
  /**
   * Kept as providers so resolution waits until get(); the constructor below only stores them.
   */
  private final Provider<GetBooksUsecase> booksUsecaseProvider;

  private final Provider<GetAudiobooksUsecase> audiobooksUsecaseProvider;

  private final Provider<GetComicbooksUsecase> comicbooksUsecaseProvider;

  public UserMixedBooksListPresenter_Factory(Provider<GetBooksUsecase> booksUsecaseProvider,
      Provider<GetAudiobooksUsecase> audiobooksUsecaseProvider,
      Provider<GetComicbooksUsecase> comicbooksUsecaseProvider) {
    this.booksUsecaseProvider = booksUsecaseProvider;
    this.audiobooksUsecaseProvider = audiobooksUsecaseProvider;
    this.comicbooksUsecaseProvider = comicbooksUsecaseProvider;
  }

  @Override
  public UserMixedBooksListPresenter get() {
    // A provider that throws stops the chain here, so the later providers are not asked and no
    // presenter is produced.
    return newInstance(booksUsecaseProvider.get(), audiobooksUsecaseProvider.get(), comicbooksUsecaseProvider.get());
  }

  public static UserMixedBooksListPresenter newInstance(GetBooksUsecase booksUsecase,
      GetAudiobooksUsecase audiobooksUsecase, GetComicbooksUsecase comicbooksUsecase) {
    return new UserMixedBooksListPresenter(booksUsecase, audiobooksUsecase, comicbooksUsecase);
  }
}
