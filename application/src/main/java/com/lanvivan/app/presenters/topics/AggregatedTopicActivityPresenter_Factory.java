/*
 * Creates an AggregatedTopicActivityPresenter from two use cases, one for common topics and one
 * for the showcase. Both providers are resolved eagerly in get(), so neither dependency is
 * deferred. Callers that already hold both use cases can call newInstance to build the presenter
 * without going through the providers.
 */
package com.lanvivan.app.presenters.topics;

import com.lanvivan.domain.usecase.showcase.GetCommonTopicsUsecase;
import com.lanvivan.domain.usecase.showcase.GetShowcaseUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AggregatedTopicActivityPresenter_Factory
    implements Factory<AggregatedTopicActivityPresenter> {
  private Provider<GetCommonTopicsUsecase> commonTopicsUsecaseProvider;

  private Provider<GetShowcaseUsecase> showcaseUsecaseProvider;

  public AggregatedTopicActivityPresenter_Factory(
      Provider<GetCommonTopicsUsecase> commonTopicsUsecaseProvider,
      Provider<GetShowcaseUsecase> showcaseUsecaseProvider) {
    this.commonTopicsUsecaseProvider = commonTopicsUsecaseProvider;
    this.showcaseUsecaseProvider = showcaseUsecaseProvider;
  }

  @Override
  public AggregatedTopicActivityPresenter get() {
    // Java evaluates arguments left to right, so the common-topics provider is called before the
    // showcase provider on every get().
    return newInstance(commonTopicsUsecaseProvider.get(), showcaseUsecaseProvider.get());
  }

  public static AggregatedTopicActivityPresenter newInstance(
      GetCommonTopicsUsecase commonTopicsUsecase, GetShowcaseUsecase showcaseUsecase) {
    return new AggregatedTopicActivityPresenter(commonTopicsUsecase, showcaseUsecase);
  }
}
