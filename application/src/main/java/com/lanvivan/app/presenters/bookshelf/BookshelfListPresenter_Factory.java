/*
 * Builds BookshelfListPresenter instances from three injected dependencies: list parameters, a use
 * case that loads bookshelves and one that follows a bookshelf. The constructor only stores the
 * providers. get() resolves each of them and passes the results to newInstance, which calls the
 * presenter's constructor.
 */
package com.lanvivan.app.presenters.bookshelf;

import com.lanvivan.domain.repository.BookshelfRepository;
import com.lanvivan.domain.usecase.bookshelf.FollowBookshelfUsecase;
import com.lanvivan.domain.usecase.bookshelf.GetBookshelvesUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookshelfListPresenter_Factory implements Factory<BookshelfListPresenter> {
  private Provider<BookshelfRepository.Params> paramsProvider;

  private Provider<GetBookshelvesUsecase> getBookshelvesUsecaseProvider;

  private Provider<FollowBookshelfUsecase> followBookshelfUsecaseProvider;

  public BookshelfListPresenter_Factory(Provider<BookshelfRepository.Params> paramsProvider,
      Provider<GetBookshelvesUsecase> getBookshelvesUsecaseProvider,
      Provider<FollowBookshelfUsecase> followBookshelfUsecaseProvider) {
    this.paramsProvider = paramsProvider;
    this.getBookshelvesUsecaseProvider = getBookshelvesUsecaseProvider;
    this.followBookshelfUsecaseProvider = followBookshelfUsecaseProvider;
  }

  @Override
  public BookshelfListPresenter get() {
    // Arguments are evaluated left to right, so params is obtained before either use case. A
    // failure in an earlier provider skips the later ones, and every successful call yields a new
    // presenter.
    return newInstance((BookshelfRepository.Params) paramsProvider.get(), (GetBookshelvesUsecase) getBookshelvesUsecaseProvider.get(), (FollowBookshelfUsecase) followBookshelfUsecaseProvider.get());
  }

  /**
   * Static, so a caller that already holds all three objects can build a presenter without
   * providers. The argument order must keep matching the presenter's constructor.
   */
  public static BookshelfListPresenter newInstance(BookshelfRepository.Params params,
      GetBookshelvesUsecase getBookshelvesUsecase, FollowBookshelfUsecase followBookshelfUsecase) {
    return new BookshelfListPresenter(params, getBookshelvesUsecase, followBookshelfUsecase);
  }
}
