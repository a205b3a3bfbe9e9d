/*
 * Supplies TopicsActivityPresenter instances whose only dependency is a GetShowcaseUsecase. That
 * use case is taken from the stored provider each time get() runs and is passed to newInstance.
 */
package com.lanvivan.app.presenters.topics;

import com.lanvivan.domain.usecase.showcase.GetShowcaseUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TopicsActivityPresenter_Factory
    implements Factory<TopicsActivityPresenter> {
  private Provider<GetShowcaseUsecase> showcaseUsecaseProvider;

  public TopicsActivityPresenter_Factory(Provider<GetShowcaseUsecase> showcaseUsecaseProvider) {
    this.showcaseUsecaseProvider = showcaseUsecaseProvider;
  }

  @Override
  public TopicsActivityPresenter get() {
    // Each call builds a new presenter; whether the use case is shared depends on how its provider
    // is bound.
    return newInstance(showcaseUsecaseProvider.get());
  }

  public static TopicsActivityPresenter newInstance(GetShowcaseUsecase showcaseUsecase) {
    return new TopicsActivityPresenter(showcaseUsecase);
  }
}
