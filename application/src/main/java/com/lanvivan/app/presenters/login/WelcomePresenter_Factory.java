package com.lanvivan.app.presenters.login;

import com.lanvivan.account.SessionManager;
import com.lanvivan.auth.BaseAuthPresenter_MembersInjector;
import com.lanvivan.auth.social.BaseSocialAuthPresenter_MembersInjector;
import com.lanvivan.domain.usecase.common.ClearDatabasesUsecase;
import com.lanvivan.domain.usecase.common.SyncSpecialOffersUsecase;
import com.lanvivan.domain.usecase.feature.CacheFeatureToggleUsecase;
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Each get() returns a new WelcomePresenter. The only constructor input is the feature-toggle
 * cache use case; everything else arrives through setters after construction.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WelcomePresenter_Factory implements Factory<WelcomePresenter> {
  private Provider<CacheFeatureToggleUsecase> cacheFeatureToggleUsecaseProvider;

  private Provider<SessionManager> sessionManagerProvider;

  private Provider lazyDependency1;

  private Provider lazyDependency2;

  private Provider lazyDependency3;

  private Provider lazyDependency4;

  private Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider;

  private Provider lazyDependency5;

  private Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider;

  private Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider;

  private Provider lazyDependency6;

  public WelcomePresenter_Factory(
      Provider<CacheFeatureToggleUsecase> cacheFeatureToggleUsecaseProvider,
      Provider<SessionManager> sessionManagerProvider, Provider lazyDependency1,
      Provider lazyDependency2, Provider lazyDependency3, Provider lazyDependency4,
      Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider, Provider lazyDependency5,
      Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider, Provider lazyDependency6) {
    this.cacheFeatureToggleUsecaseProvider = cacheFeatureToggleUsecaseProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.lazyDependency1 = lazyDependency1;
    this.lazyDependency2 = lazyDependency2;
    this.lazyDependency3 = lazyDependency3;
    this.lazyDependency4 = lazyDependency4;
    this.clearDatabasesUsecaseProvider = clearDatabasesUsecaseProvider;
    this.lazyDependency5 = lazyDependency5;
    this.syncSpecialOffersUsecaseProvider = syncSpecialOffersUsecaseProvider;
    this.getFeatureToggleUsecaseProvider = getFeatureToggleUsecaseProvider;
    this.lazyDependency6 = lazyDependency6;
  }

  @Override
  public WelcomePresenter get() {
    // cacheFeatureToggleUsecaseProvider is resolved before any other provider. If it fails,
    // creation stops before any field is injected.
    WelcomePresenter instance =
        newInstance(cacheFeatureToggleUsecaseProvider.get());
    // The BaseAuthPresenter setters run first and the BaseSocialAuthPresenter setter runs last.
    // WelcomePresenter_MembersInjector follows the same order.
    BaseAuthPresenter_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    BaseAuthPresenter_MembersInjector.injectAuthUsecase(
        instance, DoubleCheck.lazy(lazyDependency1));
    BaseAuthPresenter_MembersInjector.injectStripePublicKeyUsecase(
        instance, DoubleCheck.lazy(lazyDependency2));
    BaseAuthPresenter_MembersInjector.injectCacheUserInfoUsecase(
        instance, DoubleCheck.lazy(lazyDependency3));
    BaseAuthPresenter_MembersInjector.injectAbExperimentsUsecase(
        instance, DoubleCheck.lazy(lazyDependency4));
    BaseAuthPresenter_MembersInjector.injectClearDatabasesUsecase(
        instance, clearDatabasesUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectDownloadUsecase(
        instance, DoubleCheck.lazy(lazyDependency5));
    BaseAuthPresenter_MembersInjector.injectSyncSpecialOffersUsecase(
        instance, syncSpecialOffersUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectFeatureToggleUsecase(
        instance, getFeatureToggleUsecaseProvider.get());
    // The authenticator is wrapped per instance, so it is created at most once for this presenter
    // and only when first used.
    BaseSocialAuthPresenter_MembersInjector.injectSocialAuthenticator(
        instance, DoubleCheck.lazy(lazyDependency6));
    return instance;
  }

  public static WelcomePresenter newInstance(
      CacheFeatureToggleUsecase cacheFeatureToggleUsecase) {
    return new WelcomePresenter(cacheFeatureToggleUsecase);
  }
}
