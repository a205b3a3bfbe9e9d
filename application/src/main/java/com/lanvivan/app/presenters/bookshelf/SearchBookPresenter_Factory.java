/*
 * Builds SearchBookPresenter instances from three dependencies: a book-search use case, a
 * book-filtering use case and a user-context use case. get() resolves the three stored providers
 * in that order and passes the results to newInstance, which calls the presenter's constructor.
 */
package com.lanvivan.app.presenters.bookshelf;

import com.lanvivan.domain.usecase.common.GetUserContextUsecase;
import com.lanvivan.domain.usecase.mixedbooks.FilterBooksUsecase;
import com.lanvivan.domain.usecase.search.SearchBookUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SearchBookPresenter_Factory implements Factory<SearchBookPresenter> {
  private Provider<SearchBookUsecase> searchBookUsecaseProvider;

  private Provider<FilterBooksUsecase> filterBooksUsecaseProvider;

  private Provider<GetUserContextUsecase> getUserContextUsecaseProvider;

  /**
   * Factory extends Provider, so an instance of this class can itself be handed to anything that
   * needs a Provider of SearchBookPresenter.
   */
  public SearchBookPresenter_Factory(Provider<SearchBookUsecase> searchBookUsecaseProvider,
      Provider<FilterBooksUsecase> filterBooksUsecaseProvider,
      Provider<GetUserContextUsecase> getUserContextUsecaseProvider) {
    this.searchBookUsecaseProvider = searchBookUsecaseProvider;
    this.filterBooksUsecaseProvider = filterBooksUsecaseProvider;
    this.getUserContextUsecaseProvider = getUserContextUsecaseProvider;
  }

  @Override
  public SearchBookPresenter get() {
    // Arguments evaluate left to right. A failure in filterBooksUsecaseProvider therefore leaves
    // getUserContextUsecaseProvider uncalled, and no presenter is built.
    return newInstance((SearchBookUsecase) searchBookUsecaseProvider.get(), (FilterBooksUsecase) filterBooksUsecaseProvider.get(), (GetUserContextUsecase) getUserContextUsecaseProvider.get());
  }

  public static SearchBookPresenter newInstance(SearchBookUsecase searchBookUsecase,
      FilterBooksUsecase filterBooksUsecase, GetUserContextUsecase getUserContextUsecase) {
    return new SearchBookPresenter(searchBookUsecase, filterBooksUsecase, getUserContextUsecase);
  }
}
