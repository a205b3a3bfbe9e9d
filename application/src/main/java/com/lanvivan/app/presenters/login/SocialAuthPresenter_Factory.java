package com.lanvivan.app.presenters.login;

import com.lanvivan.account.SessionManager;
import com.lanvivan.auth.BaseAuthPresenter_MembersInjector;
import com.lanvivan.domain.usecase.common.ClearDatabasesUsecase;
import com.lanvivan.domain.usecase.common.SyncSpecialOffersUsecase;
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Builds a new SocialAuthPresenter on every get() call. Nothing here caches the result, so any
 * scoping is up to whoever holds this factory.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SocialAuthPresenter_Factory implements Factory<SocialAuthPresenter> {
  private Provider<SessionManager> sessionManagerProvider;

  private Provider lazyDependency1;

  private Provider lazyDependency2;

  private Provider lazyDependency3;

  private Provider lazyDependency4;

  private Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider;

  private Provider lazyDependency5;

  private Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider;

  private Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider;

  public SocialAuthPresenter_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider lazyDependency1, Provider lazyDependency2, Provider lazyDependency3,
      Provider lazyDependency4, Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider,
      Provider lazyDependency5, Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.lazyDependency1 = lazyDependency1;
    this.lazyDependency2 = lazyDependency2;
    this.lazyDependency3 = lazyDependency3;
    this.lazyDependency4 = lazyDependency4;
    this.clearDatabasesUsecaseProvider = clearDatabasesUsecaseProvider;
    this.lazyDependency5 = lazyDependency5;
    this.syncSpecialOffersUsecaseProvider = syncSpecialOffersUsecaseProvider;
    this.getFeatureToggleUsecaseProvider = getFeatureToggleUsecaseProvider;
  }

  @Override
  public SocialAuthPresenter get() {
    // The presenter is constructed first and its fields are set afterwards. Its constructor
    // therefore cannot read any value injected below.
    SocialAuthPresenter instance = newInstance();
    BaseAuthPresenter_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    // Each call wraps the provider in a new Lazy. The dependency is resolved at most once per
    // presenter, and only on first use.
    BaseAuthPresenter_MembersInjector.injectAuthUsecase(
        instance, DoubleCheck.lazy(lazyDependency1));
    BaseAuthPresenter_MembersInjector.injectStripePublicKeyUsecase(
        instance, DoubleCheck.lazy(lazyDependency2));
    BaseAuthPresenter_MembersInjector.injectCacheUserInfoUsecase(
        instance, DoubleCheck.lazy(lazyDependency3));
    // lazyDependency4 feeds setDeferredFive and lazyDependency5 feeds setDeferredFour, so keep
    // that pairing when editing.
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
    return instance;
  }

  public static SocialAuthPresenter newInstance() {
    return new SocialAuthPresenter();
  }
}
