/*
 * Builds ShowcaseContainerPresenter by constructor injection. get() resolves the showcase,
 * subscribe-stories and get-stories use cases from the stored providers and passes them, in that
 * order, to newShowcaseContainerPresenter. Every dependency is built eagerly on each get() call,
 * and no member injection follows.
 */
package com.lanvivan.app.presenters.main;

import com.lanvivan.domain.usecase.bmjstories.GetStoriesUseCase;
import com.lanvivan.domain.usecase.bmjstories.SubscribeStoriesUsecase;
import com.lanvivan.domain.usecase.showcase.GetShowcaseUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ShowcaseContainerPresenter_Factory
    implements Factory<ShowcaseContainerPresenter> {
  private Provider<GetShowcaseUsecase> getShowcaseUsecaseProvider;

  private Provider<SubscribeStoriesUsecase> subscribeStoriesUsecaseProvider;

  private Provider<GetStoriesUseCase> getStoriesUseCaseProvider;

  public ShowcaseContainerPresenter_Factory(
      Provider<GetShowcaseUsecase> getShowcaseUsecaseProvider,
      Provider<SubscribeStoriesUsecase> subscribeStoriesUsecaseProvider,
      Provider<GetStoriesUseCase> getStoriesUseCaseProvider) {
    this.getShowcaseUsecaseProvider = getShowcaseUsecaseProvider;
    this.subscribeStoriesUsecaseProvider = subscribeStoriesUsecaseProvider;
    this.getStoriesUseCaseProvider = getStoriesUseCaseProvider;
  }

  @Override
  public ShowcaseContainerPresenter get() {
    return newShowcaseContainerPresenter(
        getShowcaseUsecaseProvider.get(),
        subscribeStoriesUsecaseProvider.get(),
        getStoriesUseCaseProvider.get());
  }

  /**
   * A plain constructor call with no checks, which code outside the factory can use with ready use
   * cases. Each parameter has its own type, so a swapped argument does not compile.
   */
  public static ShowcaseContainerPresenter newShowcaseContainerPresenter(
      GetShowcaseUsecase getShowcaseUsecase,
      SubscribeStoriesUsecase subscribeStoriesUsecase,
      GetStoriesUseCase getStoriesUseCase) {
    return new ShowcaseContainerPresenter(
        getShowcaseUsecase, subscribeStoriesUsecase, getStoriesUseCase);
  }
}
