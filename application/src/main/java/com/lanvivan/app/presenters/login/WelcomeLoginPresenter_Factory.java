/*
 * Builds WelcomeLoginPresenter by constructor injection. create() and the constructor only store
 * four providers, and get() turns them into arguments for newWelcomeLoginPresenter. The
 * partner-info and feature-toggle dependencies reach the presenter as DoubleCheck.lazy wrappers,
 * built on first use. The feature-product and welcome-screen use cases are resolved before the
 * constructor runs. No member injection follows, so the presenter is complete once
 * newWelcomeLoginPresenter returns.
 */
package com.lanvivan.app.presenters.login;

import com.lanvivan.domain.usecase.auth.GetWelcomeScreenUsecase;
import com.lanvivan.domain.usecase.payment.GetFeatureProductUsecase;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WelcomeLoginPresenter_Factory implements Factory<WelcomeLoginPresenter> {
  private Provider partnerInfoUsecaseProvider;

  private Provider<GetFeatureProductUsecase> getFeatureProductUsecaseProvider;

  private Provider getFeatureToggleUsecaseProvider;

  private Provider<GetWelcomeScreenUsecase> getWelcomeScreenUsecaseProvider;

  public WelcomeLoginPresenter_Factory(
      Provider partnerInfoUsecaseProvider,
      Provider<GetFeatureProductUsecase> getFeatureProductUsecaseProvider,
      Provider getFeatureToggleUsecaseProvider,
      Provider<GetWelcomeScreenUsecase> getWelcomeScreenUsecaseProvider) {
    this.partnerInfoUsecaseProvider = partnerInfoUsecaseProvider;
    this.getFeatureProductUsecaseProvider = getFeatureProductUsecaseProvider;
    this.getFeatureToggleUsecaseProvider = getFeatureToggleUsecaseProvider;
    this.getWelcomeScreenUsecaseProvider = getWelcomeScreenUsecaseProvider;
  }

  /**
   * This static entry point gives the same result as the constructor and returns a new factory on
   * each call. It does no null checks of its own, so a null provider is not caught here.
   */
  public static WelcomeLoginPresenter_Factory create(
      Provider partnerInfoUsecaseProvider,
      Provider<GetFeatureProductUsecase> getFeatureProductUsecaseProvider,
      Provider getFeatureToggleUsecaseProvider,
      Provider<GetWelcomeScreenUsecase> getWelcomeScreenUsecaseProvider) {
    return new WelcomeLoginPresenter_Factory(
        partnerInfoUsecaseProvider,
        getFeatureProductUsecaseProvider,
        getFeatureToggleUsecaseProvider,
        getWelcomeScreenUsecaseProvider);
  }

  /**
   * Each call builds a new presenter and two new Lazy wrappers. The feature-product and
   * welcome-screen providers are queried again on every call.
   */
  @Override
  public WelcomeLoginPresenter get() {
    // Arguments are positional and both Lazy parameters are raw types. Swapping partnerInfoUsecaseProvider
    // and getFeatureToggleUsecaseProvider would still compile, so keep each in its slot.
    return newWelcomeLoginPresenter(
        DoubleCheck.lazy(partnerInfoUsecaseProvider),
        getFeatureProductUsecaseProvider.get(),
        DoubleCheck.lazy(getFeatureToggleUsecaseProvider),
        getWelcomeScreenUsecaseProvider.get());
  }

  /**
   * Passes the four values straight to the presenter's constructor, in the same order. Callers
   * outside get() supply values that are already built, with no providers involved.
   */
  public static WelcomeLoginPresenter newWelcomeLoginPresenter(
      Lazy partnerInfoUsecase,
      GetFeatureProductUsecase getFeatureProductUsecase,
      Lazy getFeatureToggleUsecase,
      GetWelcomeScreenUsecase getWelcomeScreenUsecase) {
    return new WelcomeLoginPresenter(
        partnerInfoUsecase,
        getFeatureProductUsecase,
        getFeatureToggleUsecase,
        getWelcomeScreenUsecase);
  }
}
