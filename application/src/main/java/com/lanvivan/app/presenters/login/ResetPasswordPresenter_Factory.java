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
 * Builds a ResetPasswordPresenter with a no-argument constructor. All dependencies are the
 * inherited BaseAuthPresenter fields, set after construction. Every get() returns a new presenter.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ResetPasswordPresenter_Factory implements Factory<ResetPasswordPresenter> {
  private Provider sessionManagerProvider;

  private Provider lazyDependency1Provider;

  private Provider lazyDependency2Provider;

  private Provider lazyDependency3Provider;

  private Provider lazyDependency4Provider;

  private Provider clearDatabasesUsecaseProvider;

  private Provider lazyDependency5Provider;

  private Provider syncSpecialOffersUsecaseProvider;

  private Provider getFeatureToggleUsecaseProvider;

  public ResetPasswordPresenter_Factory(Provider sessionManagerProvider,
      Provider lazyDependency1Provider, Provider lazyDependency2Provider,
      Provider lazyDependency3Provider, Provider lazyDependency4Provider,
      Provider clearDatabasesUsecaseProvider, Provider lazyDependency5Provider,
      Provider syncSpecialOffersUsecaseProvider, Provider getFeatureToggleUsecaseProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.lazyDependency1Provider = lazyDependency1Provider;
    this.lazyDependency2Provider = lazyDependency2Provider;
    this.lazyDependency3Provider = lazyDependency3Provider;
    this.lazyDependency4Provider = lazyDependency4Provider;
    this.clearDatabasesUsecaseProvider = clearDatabasesUsecaseProvider;
    this.lazyDependency5Provider = lazyDependency5Provider;
    this.syncSpecialOffersUsecaseProvider = syncSpecialOffersUsecaseProvider;
    this.getFeatureToggleUsecaseProvider = getFeatureToggleUsecaseProvider;
  }

  @Override
  public ResetPasswordPresenter get() {
    // No field below is available while the constructor runs.
    ResetPasswordPresenter instance = newInstance();
    BaseAuthPresenter_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
    // With no constructor dependency, lazyDependency1 feeds DeferredOne. Numbers diverge from
    // DeferredFour on, and DeferredThree takes lazyDependency5.
    BaseAuthPresenter_MembersInjector.injectAuthUsecase(instance, DoubleCheck.lazy(lazyDependency1Provider));
    BaseAuthPresenter_MembersInjector.injectStripePublicKeyUsecase(instance, DoubleCheck.lazy(lazyDependency2Provider));
    BaseAuthPresenter_MembersInjector.injectDownloadUsecase(instance, DoubleCheck.lazy(lazyDependency3Provider));
    BaseAuthPresenter_MembersInjector.injectAbExperimentsUsecase(instance, DoubleCheck.lazy(lazyDependency4Provider));
    // This is fetched eagerly. A raw Provider of the wrong type fails with ClassCastException at
    // this cast.
    BaseAuthPresenter_MembersInjector.injectClearDatabasesUsecase(instance, (ClearDatabasesUsecase) clearDatabasesUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectCacheUserInfoUsecase(instance, DoubleCheck.lazy(lazyDependency5Provider));
    BaseAuthPresenter_MembersInjector.injectSyncSpecialOffersUsecase(instance, (SyncSpecialOffersUsecase) syncSpecialOffersUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectFeatureToggleUsecase(instance, (GetFeatureToggleUsecase) getFeatureToggleUsecaseProvider.get());
    return instance;
  }

  public static ResetPasswordPresenter newInstance() {
    return new ResetPasswordPresenter();
  }
}
