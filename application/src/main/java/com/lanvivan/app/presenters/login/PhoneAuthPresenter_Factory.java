package com.lanvivan.app.presenters.login;

import com.lanvivan.account.SessionManager;
import com.lanvivan.auth.BaseAuthPresenter_MembersInjector;
import com.lanvivan.domain.usecase.common.ClearDatabasesUsecase;
import com.lanvivan.domain.usecase.common.SyncSpecialOffersUsecase;
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Builds a PhoneAuthPresenter by passing a deferred auth use case to its constructor, then sets
 * the inherited BaseAuthPresenter fields. Every get() yields a new presenter.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PhoneAuthPresenter_Factory implements Factory<PhoneAuthPresenter> {
  private Provider lazyDependency1Provider;

  private Provider sessionManagerProvider;

  private Provider lazyDependency2Provider;

  private Provider lazyDependency3Provider;

  private Provider lazyDependency4Provider;

  private Provider lazyDependency5Provider;

  private Provider clearDatabasesUsecaseProvider;

  private Provider lazyDependency6Provider;

  private Provider syncSpecialOffersUsecaseProvider;

  private Provider getFeatureToggleUsecaseProvider;

  public PhoneAuthPresenter_Factory(Provider lazyDependency1Provider,
      Provider sessionManagerProvider, Provider lazyDependency2Provider,
      Provider lazyDependency3Provider, Provider lazyDependency4Provider,
      Provider lazyDependency5Provider, Provider clearDatabasesUsecaseProvider,
      Provider lazyDependency6Provider, Provider syncSpecialOffersUsecaseProvider,
      Provider getFeatureToggleUsecaseProvider) {
    this.lazyDependency1Provider = lazyDependency1Provider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.lazyDependency2Provider = lazyDependency2Provider;
    this.lazyDependency3Provider = lazyDependency3Provider;
    this.lazyDependency4Provider = lazyDependency4Provider;
    this.lazyDependency5Provider = lazyDependency5Provider;
    this.clearDatabasesUsecaseProvider = clearDatabasesUsecaseProvider;
    this.lazyDependency6Provider = lazyDependency6Provider;
    this.syncSpecialOffersUsecaseProvider = syncSpecialOffersUsecaseProvider;
    this.getFeatureToggleUsecaseProvider = getFeatureToggleUsecaseProvider;
  }

  @Override
  public PhoneAuthPresenter get() {
    // The constructor finishes before member injection, so base-class fields are unset while it
    // runs.
    PhoneAuthPresenter instance = newInstance(DoubleCheck.lazy(lazyDependency1Provider));
    BaseAuthPresenter_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
    // Each DoubleCheck.lazy creates its value on first use and then caches it. A new wrapper per
    // get() keeps presenters from sharing cached values.
    BaseAuthPresenter_MembersInjector.injectAuthUsecase(instance, DoubleCheck.lazy(lazyDependency2Provider));
    BaseAuthPresenter_MembersInjector.injectStripePublicKeyUsecase(instance, DoubleCheck.lazy(lazyDependency3Provider));
    BaseAuthPresenter_MembersInjector.injectDownloadUsecase(instance, DoubleCheck.lazy(lazyDependency4Provider));
    BaseAuthPresenter_MembersInjector.injectAbExperimentsUsecase(instance, DoubleCheck.lazy(lazyDependency5Provider));
    // This is read eagerly. A raw Provider returning another type throws ClassCastException at the
    // cast.
    BaseAuthPresenter_MembersInjector.injectClearDatabasesUsecase(instance, (ClearDatabasesUsecase) clearDatabasesUsecaseProvider.get());
    // Because lazyDependency1 feeds the constructor, DeferredThree takes lazyDependency6 and is
    // set after the clear-databases use case.
    BaseAuthPresenter_MembersInjector.injectCacheUserInfoUsecase(instance, DoubleCheck.lazy(lazyDependency6Provider));
    BaseAuthPresenter_MembersInjector.injectSyncSpecialOffersUsecase(instance, (SyncSpecialOffersUsecase) syncSpecialOffersUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectFeatureToggleUsecase(instance, (GetFeatureToggleUsecase) getFeatureToggleUsecaseProvider.get());
    return instance;
  }

  public static PhoneAuthPresenter newInstance(Lazy authUsecase) {
    return new PhoneAuthPresenter(authUsecase);
  }
}
