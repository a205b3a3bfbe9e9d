package com.lanvivan.app.presenters.login;

import com.lanvivan.account.SessionManager;
import com.lanvivan.auth.BaseAuthPresenter_MembersInjector;
import com.lanvivan.domain.usecase.common.ClearDatabasesUsecase;
import com.lanvivan.domain.usecase.common.SyncSpecialOffersUsecase;
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Injects the inherited BaseAuthPresenter fields into a ResetPasswordPresenter built elsewhere.
 * The order and provider numbers match ResetPasswordPresenter_Factory.get(), so both must change
 * together.
 */
@DaggerGenerated
@QualifierMetadata
public final class ResetPasswordPresenter_MembersInjector implements MembersInjector<ResetPasswordPresenter> {
  private Provider sessionManagerProvider;

  private Provider lazyDependency1Provider;

  private Provider lazyDependency2Provider;

  private Provider lazyDependency3Provider;

  private Provider lazyDependency4Provider;

  private Provider clearDatabasesUsecaseProvider;

  private Provider lazyDependency5Provider;

  private Provider syncSpecialOffersUsecaseProvider;

  private Provider getFeatureToggleUsecaseProvider;

  public ResetPasswordPresenter_MembersInjector(Provider sessionManagerProvider,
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
  public void injectMembers(ResetPasswordPresenter instance) {
    BaseAuthPresenter_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
    // A fresh DoubleCheck.lazy per call means each instance makes its deferred value on first use
    // and caches it separately.
    BaseAuthPresenter_MembersInjector.injectAuthUsecase(instance, DoubleCheck.lazy(lazyDependency1Provider));
    BaseAuthPresenter_MembersInjector.injectStripePublicKeyUsecase(instance, DoubleCheck.lazy(lazyDependency2Provider));
    BaseAuthPresenter_MembersInjector.injectDownloadUsecase(instance, DoubleCheck.lazy(lazyDependency3Provider));
    BaseAuthPresenter_MembersInjector.injectAbExperimentsUsecase(instance, DoubleCheck.lazy(lazyDependency4Provider));
    BaseAuthPresenter_MembersInjector.injectClearDatabasesUsecase(instance, (ClearDatabasesUsecase) clearDatabasesUsecaseProvider.get());
    // DeferredThree is set after ClearDatabasesUsecase and takes lazyDependency5, out of step with
    // the setter names.
    BaseAuthPresenter_MembersInjector.injectCacheUserInfoUsecase(instance, DoubleCheck.lazy(lazyDependency5Provider));
    BaseAuthPresenter_MembersInjector.injectSyncSpecialOffersUsecase(instance, (SyncSpecialOffersUsecase) syncSpecialOffersUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectFeatureToggleUsecase(instance, (GetFeatureToggleUsecase) getFeatureToggleUsecaseProvider.get());
  }
}
