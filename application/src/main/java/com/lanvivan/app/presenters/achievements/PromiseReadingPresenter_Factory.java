/*
 * Creates PromiseReadingPresenter objects from two providers, one for the reading-promise use case
 * and one for the challenge-image use case. The constructor and create only store the providers;
 * get resolves both and passes them to newInstance, which calls the presenter constructor with the
 * promise use case first.
 */
package com.lanvivan.app.presenters.achievements;

import com.lanvivan.domain.usecase.user.GenerateChallengeImageUsecase;
import com.lanvivan.domain.usecase.user.PromiseReadingUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PromiseReadingPresenter_Factory implements Factory<PromiseReadingPresenter> {
  private Provider<PromiseReadingUsecase> promiseReadingUsecaseProvider;

  private Provider<GenerateChallengeImageUsecase> generateChallengeImageUsecaseProvider;

  public PromiseReadingPresenter_Factory(
      Provider<PromiseReadingUsecase> promiseReadingUsecaseProvider,
      Provider<GenerateChallengeImageUsecase> generateChallengeImageUsecaseProvider) {
    this.promiseReadingUsecaseProvider = promiseReadingUsecaseProvider;
    this.generateChallengeImageUsecaseProvider = generateChallengeImageUsecaseProvider;
  }

  @Override
  public PromiseReadingPresenter get() {
    // Both providers are queried on every call, in the order the constructor expects, so each
    // presenter gets whatever instances those providers return at that moment.
    return newInstance(
        promiseReadingUsecaseProvider.get(), generateChallengeImageUsecaseProvider.get());
  }

  public static PromiseReadingPresenter_Factory create(
      Provider<PromiseReadingUsecase> promiseReadingUsecaseProvider,
      Provider<GenerateChallengeImageUsecase> generateChallengeImageUsecaseProvider) {
    return new PromiseReadingPresenter_Factory(
        promiseReadingUsecaseProvider, generateChallengeImageUsecaseProvider);
  }

  /**
   * Uses no factory state, so it can be called directly when both use cases are already at hand.
   */
  public static PromiseReadingPresenter newInstance(
      PromiseReadingUsecase promiseReadingUsecase,
      GenerateChallengeImageUsecase generateChallengeImageUsecase) {
    return new PromiseReadingPresenter(promiseReadingUsecase, generateChallengeImageUsecase);
  }
}
