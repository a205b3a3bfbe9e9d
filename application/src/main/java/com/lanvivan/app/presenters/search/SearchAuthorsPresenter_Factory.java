/*
 * Creates a SearchAuthorsPresenter from a search use case and an author-subscription use case.
 * get() resolves both Providers in that order and passes them to newInstance, which calls the
 * constructor directly, so each get() produces a new presenter.
 */
package com.lanvivan.app.presenters.search;

import com.lanvivan.domain.usecase.authors.SubscribeToAuthorUseCase;
import com.lanvivan.domain.usecase.search.SearchAuthorsUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SearchAuthorsPresenter_Factory implements Factory<SearchAuthorsPresenter> {
  private Provider searchAuthorsUsecase;

  private Provider subscribeToAuthorUseCase;

  /**
   * Both Providers are stored without being called, so neither dependency is resolved until get().
   * A null Provider would fail only then, with a NullPointerException.
   */
  public SearchAuthorsPresenter_Factory(Provider searchAuthorsUsecase,
      Provider subscribeToAuthorUseCase) {
    this.searchAuthorsUsecase = searchAuthorsUsecase;
    this.subscribeToAuthorUseCase = subscribeToAuthorUseCase;
  }

  @Override
  public SearchAuthorsPresenter get() {
    // Casting each raw Provider result means a binding of the wrong type fails here at run time
    // with a ClassCastException.
    return newInstance((SearchAuthorsUsecase) searchAuthorsUsecase.get(), (SubscribeToAuthorUseCase) subscribeToAuthorUseCase.get());
  }

  /** Proxies {@link SearchAuthorsPresenter#SearchAuthorsPresenter(SearchAuthorsUsecase, SubscribeToAuthorUseCase)}. */
  public static SearchAuthorsPresenter newInstance(SearchAuthorsUsecase searchAuthorsUsecase,
      SubscribeToAuthorUseCase subscribeToAuthorUseCase) {
    return new SearchAuthorsPresenter(searchAuthorsUsecase, subscribeToAuthorUseCase);
  }
}
