/*
 * Builds FollowingBookshelvesPresenter instances. In get(), the single stored provider yields a
 * GetBookshelvesUsecase, and newInstance passes it to the presenter's constructor.
 */
package com.lanvivan.app.presenters.bookshelf;

import com.lanvivan.domain.usecase.bookshelf.GetBookshelvesUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FollowingBookshelvesPresenter_Factory implements Factory<FollowingBookshelvesPresenter> {
  private Provider<GetBookshelvesUsecase> getBookshelvesUsecaseProvider;

  public FollowingBookshelvesPresenter_Factory(
      Provider<GetBookshelvesUsecase> getBookshelvesUsecaseProvider) {
    this.getBookshelvesUsecaseProvider = getBookshelvesUsecaseProvider;
  }

  @Override
  public FollowingBookshelvesPresenter get() {
    // Returns a new presenter per call. The provider is consulted each time, so any sharing of the
    // use case is decided by that provider.
    return newInstance((GetBookshelvesUsecase) getBookshelvesUsecaseProvider.get());
  }

  public static FollowingBookshelvesPresenter newInstance(GetBookshelvesUsecase getBookshelvesUsecase) {
    return new FollowingBookshelvesPresenter(getBookshelvesUsecase);
  }
}
