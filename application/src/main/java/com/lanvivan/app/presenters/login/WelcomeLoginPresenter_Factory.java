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
  private Provider lazyDependency1;

  private Provider<GetFeatureProductUsecase> getFeatureProductUsecaseProvider;

  private Provider lazyDependency2;

  private Provider<GetWelcomeScreenUsecase> getWelcomeScreenUsecaseProvider;

  public WelcomeLoginPresenter_Factory(
      Provider lazyDependency1,
      Provider<GetFeatureProductUsecase> getFeatureProductUsecaseProvider,
      Provider lazyDependency2,
      Provider<GetWelcomeScreenUsecase> getWelcomeScreenUsecaseProvider) {
    this.lazyDependency1 = lazyDependency1;
    this.getFeatureProductUsecaseProvider = getFeatureProductUsecaseProvider;
    this.lazyDependency2 = lazyDependency2;
    this.getWelcomeScreenUsecaseProvider = getWelcomeScreenUsecaseProvider;
  }

  public static WelcomeLoginPresenter_Factory create(
      Provider lazyDependency1,
      Provider<GetFeatureProductUsecase> getFeatureProductUsecaseProvider,
      Provider lazyDependency2,
      Provider<GetWelcomeScreenUsecase> getWelcomeScreenUsecaseProvider) {
    return new WelcomeLoginPresenter_Factory(
        lazyDependency1,
        getFeatureProductUsecaseProvider,
        lazyDependency2,
        getWelcomeScreenUsecaseProvider);
  }

  @Override
  public WelcomeLoginPresenter get() {
    // Arguments are positional and both Lazy parameters are raw types. Swapping lazyDependency1
    // and lazyDependency2 would still compile, so keep each in its slot.
    return newWelcomeLoginPresenter(
        DoubleCheck.lazy(lazyDependency1),
        getFeatureProductUsecaseProvider.get(),
        DoubleCheck.lazy(lazyDependency2),
        getWelcomeScreenUsecaseProvider.get());
  }

  /**
   * Builds the presenter from values already at hand, without going through the providers.
   */
  public static WelcomeLoginPresenter newWelcomeLoginPresenter(
      Lazy firstDependency,
      GetFeatureProductUsecase getFeatureProductUsecase,
      Lazy secondDependency,
      GetWelcomeScreenUsecase getWelcomeScreenUsecase) {
    return new WelcomeLoginPresenter(
        firstDependency,
        getFeatureProductUsecase,
        secondDependency,
        getWelcomeScreenUsecase);
  }
}
