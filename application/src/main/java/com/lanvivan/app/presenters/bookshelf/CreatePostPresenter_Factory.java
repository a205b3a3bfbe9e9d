/*
 * Builds CreatePostPresenter instances from a bookshelf-loading use case and a post-saving use
 * case. Either create or the constructor stores the two providers. get() resolves them, and
 * newInstance passes the results to the presenter's constructor.
 */
package com.lanvivan.app.presenters.bookshelf;

import com.lanvivan.domain.usecase.bookshelf.GetBookshelvesUsecase;
import com.lanvivan.domain.usecase.post.SavePostUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CreatePostPresenter_Factory implements Factory<CreatePostPresenter> {
  private Provider<GetBookshelvesUsecase> getBookshelvesUsecaseProvider;

  private Provider<SavePostUsecase> savePostUsecaseProvider;

  public CreatePostPresenter_Factory(Provider<GetBookshelvesUsecase> getBookshelvesUsecaseProvider,
      Provider<SavePostUsecase> savePostUsecaseProvider) {
    this.getBookshelvesUsecaseProvider = getBookshelvesUsecaseProvider;
    this.savePostUsecaseProvider = savePostUsecaseProvider;
  }

  /**
   * Only stores the providers; no dependency is created until get() is called.
   */
  public static CreatePostPresenter_Factory create(
      Provider<GetBookshelvesUsecase> getBookshelvesUsecaseProvider,
      Provider<SavePostUsecase> savePostUsecaseProvider) {
    return new CreatePostPresenter_Factory(getBookshelvesUsecaseProvider, savePostUsecaseProvider);
  }

  @Override
  public CreatePostPresenter get() {
    // Each call asks both providers again, bookshelves first, and returns a new presenter.
    return newInstance((GetBookshelvesUsecase) getBookshelvesUsecaseProvider.get(), (SavePostUsecase) savePostUsecaseProvider.get());
  }

  public static CreatePostPresenter newInstance(GetBookshelvesUsecase getBookshelvesUsecase,
      SavePostUsecase savePostUsecase) {
    return new CreatePostPresenter(getBookshelvesUsecase, savePostUsecase);
  }
}
