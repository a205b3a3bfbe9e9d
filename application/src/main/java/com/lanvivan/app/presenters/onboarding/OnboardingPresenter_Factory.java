/*
 * Produces OnboardingPresenter objects from providers of three use cases: fetching onboarding
 * topics, fetching onboarding books and sending the selected books. get() resolves them in that
 * order and forwards them to the static newInstance, which calls the constructor. Each call gives
 * a new presenter.
 */
package com.lanvivan.app.presenters.onboarding;

import com.lanvivan.domain.usecase.onboarding.GetOnboardingBooksUsecase;
import com.lanvivan.domain.usecase.onboarding.GetOnboardingTopicsUsecase;
import com.lanvivan.domain.usecase.onboarding.SendSelectedBooksUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OnboardingPresenter_Factory implements Factory<OnboardingPresenter> {
  /**
   * Providers are stored unresolved, so nothing is created until a presenter is requested.
   */
  private final Provider<GetOnboardingTopicsUsecase> topicsUsecaseProvider;

  private final Provider<GetOnboardingBooksUsecase> booksUsecaseProvider;

  private final Provider<SendSelectedBooksUsecase> sendSelectedBooksUsecaseProvider;

  public OnboardingPresenter_Factory(Provider<GetOnboardingTopicsUsecase> topicsUsecaseProvider,
      Provider<GetOnboardingBooksUsecase> booksUsecaseProvider,
      Provider<SendSelectedBooksUsecase> sendSelectedBooksUsecaseProvider) {
    this.topicsUsecaseProvider = topicsUsecaseProvider;
    this.booksUsecaseProvider = booksUsecaseProvider;
    this.sendSelectedBooksUsecaseProvider = sendSelectedBooksUsecaseProvider;
  }

  @Override
  public OnboardingPresenter get() {
    // If a provider throws, the remaining ones are not called, no presenter is built, and the
    // exception reaches the caller.
    return newInstance(topicsUsecaseProvider.get(), booksUsecaseProvider.get(), sendSelectedBooksUsecaseProvider.get());
  }

  public static OnboardingPresenter newInstance(GetOnboardingTopicsUsecase topicsUsecase,
      GetOnboardingBooksUsecase booksUsecase, SendSelectedBooksUsecase sendSelectedBooksUsecase) {
    return new OnboardingPresenter(topicsUsecase, booksUsecase, sendSelectedBooksUsecase);
  }
}
