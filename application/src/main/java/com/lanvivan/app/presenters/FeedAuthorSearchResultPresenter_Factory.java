/*
 * Produces FeedAuthorSearchResultPresenter objects that combine an author-search use case with an
 * author-subscription use case. Both use cases come from providers stored at construction. get()
 * reads the search provider first, then the subscription one, and passes both to newInstance,
 * which calls the presenter constructor.
 */
package com.lanvivan.app.presenters;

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
public final class FeedAuthorSearchResultPresenter_Factory implements Factory<FeedAuthorSearchResultPresenter> {
  private Provider<SearchAuthorsUsecase> searchAuthorsUsecaseProvider;

  private Provider<SubscribeToAuthorUseCase> subscribeToAuthorUseCaseProvider;

  public FeedAuthorSearchResultPresenter_Factory(Provider<SearchAuthorsUsecase> searchAuthorsUsecaseProvider,
      Provider<SubscribeToAuthorUseCase> subscribeToAuthorUseCaseProvider) {
    this.searchAuthorsUsecaseProvider = searchAuthorsUsecaseProvider;
    this.subscribeToAuthorUseCaseProvider = subscribeToAuthorUseCaseProvider;
  }

  @Override
  public FeedAuthorSearchResultPresenter get() {
    // A new presenter is built on every call; whether the two use cases are shared between
    // presenters depends on what the providers return.
    return newInstance(searchAuthorsUsecaseProvider.get(), subscribeToAuthorUseCaseProvider.get());
  }

  public static FeedAuthorSearchResultPresenter newInstance(SearchAuthorsUsecase searchAuthorsUsecase,
      SubscribeToAuthorUseCase subscribeToAuthorUseCase) {
    return new FeedAuthorSearchResultPresenter(searchAuthorsUsecase, subscribeToAuthorUseCase);
  }
}
