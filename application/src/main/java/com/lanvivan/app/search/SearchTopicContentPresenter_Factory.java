/*
 * Creates SearchTopicContentPresenter objects on demand. get resolves the GetShowcaseUsecase
 * provider and passes the result to newInstance, which calls the presenter constructor. No
 * instance is kept here, so each get builds a new presenter.
 */
package com.lanvivan.app.search;

import com.lanvivan.domain.usecase.showcase.GetShowcaseUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SearchTopicContentPresenter_Factory implements Factory<SearchTopicContentPresenter> {
  private final Provider<GetShowcaseUsecase> getShowcaseUsecaseProvider;

  public SearchTopicContentPresenter_Factory(
      Provider<GetShowcaseUsecase> getShowcaseUsecaseProvider) {
    this.getShowcaseUsecaseProvider = getShowcaseUsecaseProvider;
  }

  @Override
  public SearchTopicContentPresenter get() {
    return newInstance(getShowcaseUsecaseProvider.get());
  }

  /**
   * Constructs a presenter directly from a use case already in hand, bypassing the provider.
   */
  public static SearchTopicContentPresenter newInstance(GetShowcaseUsecase getShowcaseUsecase) {
    return new SearchTopicContentPresenter(getShowcaseUsecase);
  }
}
