/*
 * Builds StoriesViewModel objects. get resolves the GetStoriesUsecase provider and passes the use
 * case to newInstance, which calls the constructor. No instance is kept, so each get builds a new
 * view model.
 */
package com.lanvivan.app.stories;

import com.lanvivan.domain.usecase.stories.GetStoriesUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StoriesViewModel_Factory implements Factory<StoriesViewModel> {
  private final Provider<GetStoriesUsecase> getStoriesUsecaseProvider;

  public StoriesViewModel_Factory(Provider<GetStoriesUsecase> getStoriesUsecaseProvider) {
    this.getStoriesUsecaseProvider = getStoriesUsecaseProvider;
  }

  @Override
  public StoriesViewModel get() {
    return newInstance(getStoriesUsecaseProvider.get());
  }

  /**
   * A static way to make a factory from a provider. It returns a new factory object on every call.
   */
  public static StoriesViewModel_Factory create(
      Provider<GetStoriesUsecase> getStoriesUsecaseProvider) {
    return new StoriesViewModel_Factory(getStoriesUsecaseProvider);
  }

  /**
   * Builds a view model from a use case already in hand, with no provider involved.
   */
  public static StoriesViewModel newInstance(GetStoriesUsecase getStoriesUsecase) {
    return new StoriesViewModel(getStoriesUsecase);
  }
}
