/*
 * Creates a SearchPresenter from a search use case, a popular-search use case and a user-context
 * use case. get() resolves the three Providers in that order, and newInstance passes them to the
 * presenter constructor, producing a new presenter on every call.
 */
package com.lanvivan.app.presenters.search;

import com.lanvivan.domain.usecase.common.GetUserContextUsecase;
import com.lanvivan.domain.usecase.search.GetPopularSearchUsecase;
import com.lanvivan.domain.usecase.search.SearchUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private Provider search;

  private Provider popularSearch;

  private Provider userContext;

  public SearchPresenter_Factory(Provider search, Provider popularSearch, Provider userContext) {
    this.search = search;
    this.popularSearch = popularSearch;
    this.userContext = userContext;
  }

  @Override
  public SearchPresenter get() {
    // The raw Providers are checked only by these casts at run time, while the distinct parameter
    // types of newInstance catch a mismatched call at compile time.
    return newInstance((SearchUsecase) search.get(), (GetPopularSearchUsecase) popularSearch.get(), (GetUserContextUsecase) userContext.get());
  }

  /** Proxies {@link SearchPresenter#SearchPresenter(SearchUsecase, GetPopularSearchUsecase, GetUserContextUsecase)}. */
  public static SearchPresenter newInstance(SearchUsecase searchUsecase,
      GetPopularSearchUsecase getPopularSearchUsecase,
      GetUserContextUsecase getUserContextUsecase) {
    // No argument is checked for null; each value goes straight to the constructor.
    return new SearchPresenter(searchUsecase, getPopularSearchUsecase, getUserContextUsecase);
  }
}
