package com.lanvivan.app.presenters.login;

import com.lanvivan.account.SessionManager;
import com.lanvivan.auth.BaseAuthPresenter_MembersInjector;
import com.lanvivan.auth.social.BaseSocialAuthPresenter_MembersInjector;
import com.lanvivan.domain.usecase.common.ClearDatabasesUsecase;
import com.lanvivan.domain.usecase.common.SyncSpecialOffersUsecase;
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Injects both base-auth and social-auth fields into a LoginOrRegisterPresenter built elsewhere.
 * The steps and provider numbers match LoginOrRegisterPresenter_Factory.get(), so the two must
 * change together.
 */
@DaggerGenerated
@QualifierMetadata
public final class LoginOrRegisterPresenter_MembersInjector implements MembersInjector<LoginOrRegisterPresenter> {
  private Provider sessionManagerProvider;

  private Provider lazyDependency1Provider;

  private Provider lazyDependency2Provider;

  private Provider lazyDependency3Provider;

  private Provider lazyDependency4Provider;

  private Provider clearDatabasesUsecaseProvider;

  private Provider lazyDependency5Provider;

  private Provider syncSpecialOffersUsecaseProvider;

  private Provider getFeatureToggleUsecaseProvider;

  private Provider lazyDependency6Provider;

  public LoginOrRegisterPresenter_MembersInjector(Provider sessionManagerProvider,
      Provider lazyDependency1Provider, Provider lazyDependency2Provider,
      Provider lazyDependency3Provider, Provider lazyDependency4Provider,
      Provider clearDatabasesUsecaseProvider, Provider lazyDependency5Provider,
      Provider syncSpecialOffersUsecaseProvider, Provider getFeatureToggleUsecaseProvider,
      Provider lazyDependency6Provider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.lazyDependency1Provider = lazyDependency1Provider;
    this.lazyDependency2Provider = lazyDependency2Provider;
    this.lazyDependency3Provider = lazyDependency3Provider;
    this.lazyDependency4Provider = lazyDependency4Provider;
    this.clearDatabasesUsecaseProvider = clearDatabasesUsecaseProvider;
    this.lazyDependency5Provider = lazyDependency5Provider;
    this.syncSpecialOffersUsecaseProvider = syncSpecialOffersUsecaseProvider;
    this.getFeatureToggleUsecaseProvider = getFeatureToggleUsecaseProvider;
    this.lazyDependency6Provider = lazyDependency6Provider;
  }

  @Override
  public void injectMembers(LoginOrRegisterPresenter instance) {
    // SessionManager, ClearDatabasesUsecase, SyncSpecialOffersUsecase and GetFeatureToggleUsecase
    // are fetched eagerly. With raw providers, a type mismatch surfaces only as ClassCastException
    // at these casts.
    BaseAuthPresenter_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
    BaseAuthPresenter_MembersInjector.injectAuthUsecase(instance, DoubleCheck.lazy(lazyDependency1Provider));
    BaseAuthPresenter_MembersInjector.injectStripePublicKeyUsecase(instance, DoubleCheck.lazy(lazyDependency2Provider));
    BaseAuthPresenter_MembersInjector.injectDownloadUsecase(instance, DoubleCheck.lazy(lazyDependency3Provider));
    BaseAuthPresenter_MembersInjector.injectAbExperimentsUsecase(instance, DoubleCheck.lazy(lazyDependency4Provider));
    BaseAuthPresenter_MembersInjector.injectClearDatabasesUsecase(instance, (ClearDatabasesUsecase) clearDatabasesUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectCacheUserInfoUsecase(instance, DoubleCheck.lazy(lazyDependency5Provider));
    BaseAuthPresenter_MembersInjector.injectSyncSpecialOffersUsecase(instance, (SyncSpecialOffersUsecase) syncSpecialOffersUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectFeatureToggleUsecase(instance, (GetFeatureToggleUsecase) getFeatureToggleUsecaseProvider.get());
    // The social-auth field goes in last. Its Lazy is fresh on every call, so each instance caches
    // its own value.
    BaseSocialAuthPresenter_MembersInjector.injectSocialAuthenticator(instance, DoubleCheck.lazy(lazyDependency6Provider));
  }
}
