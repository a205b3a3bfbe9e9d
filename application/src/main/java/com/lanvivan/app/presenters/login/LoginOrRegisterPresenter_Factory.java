package com.lanvivan.app.presenters.login;

import com.lanvivan.account.SessionManager;
import com.lanvivan.auth.BaseAuthPresenter_MembersInjector;
import com.lanvivan.auth.social.BaseSocialAuthPresenter_MembersInjector;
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
 * Builds a LoginOrRegisterPresenter with a no-argument constructor, so every dependency arrives by
 * member injection. The BaseAuthPresenter fields are set first, then the BaseSocialAuthPresenter
 * field.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LoginOrRegisterPresenter_Factory implements Factory<LoginOrRegisterPresenter> {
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

  public LoginOrRegisterPresenter_Factory(Provider sessionManagerProvider,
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
  public LoginOrRegisterPresenter get() {
    // Nothing is injected when the constructor runs. Every field below is set only after it
    // returns.
    LoginOrRegisterPresenter instance = newInstance();
    BaseAuthPresenter_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
    // With no constructor dependency, lazyDependency1 feeds DeferredOne directly. Provider and
    // setter numbers still diverge from DeferredFour onward, and DeferredThree takes
    // lazyDependency5.
    BaseAuthPresenter_MembersInjector.injectAuthUsecase(instance, DoubleCheck.lazy(lazyDependency1Provider));
    BaseAuthPresenter_MembersInjector.injectStripePublicKeyUsecase(instance, DoubleCheck.lazy(lazyDependency2Provider));
    BaseAuthPresenter_MembersInjector.injectDownloadUsecase(instance, DoubleCheck.lazy(lazyDependency3Provider));
    BaseAuthPresenter_MembersInjector.injectAbExperimentsUsecase(instance, DoubleCheck.lazy(lazyDependency4Provider));
    // These providers are read now rather than deferred. A raw Provider that yields another type
    // throws ClassCastException at the cast.
    BaseAuthPresenter_MembersInjector.injectClearDatabasesUsecase(instance, (ClearDatabasesUsecase) clearDatabasesUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectCacheUserInfoUsecase(instance, DoubleCheck.lazy(lazyDependency5Provider));
    BaseAuthPresenter_MembersInjector.injectSyncSpecialOffersUsecase(instance, (SyncSpecialOffersUsecase) syncSpecialOffersUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectFeatureToggleUsecase(instance, (GetFeatureToggleUsecase) getFeatureToggleUsecaseProvider.get());
    // The social-auth field is set last, after all base-auth fields. Like them it is deferred: it
    // is made on first use and cached per presenter.
    BaseSocialAuthPresenter_MembersInjector.injectSocialAuthenticator(instance, DoubleCheck.lazy(lazyDependency6Provider));
    return instance;
  }

  public static LoginOrRegisterPresenter_Factory create(Provider sessionManagerProvider,
      Provider lazyDependency1Provider, Provider lazyDependency2Provider,
      Provider lazyDependency3Provider, Provider lazyDependency4Provider,
      Provider clearDatabasesUsecaseProvider, Provider lazyDependency5Provider,
      Provider syncSpecialOffersUsecaseProvider, Provider getFeatureToggleUsecaseProvider,
      Provider lazyDependency6Provider) {
    return new LoginOrRegisterPresenter_Factory(sessionManagerProvider, lazyDependency1Provider,
        lazyDependency2Provider, lazyDependency3Provider, lazyDependency4Provider,
        clearDatabasesUsecaseProvider, lazyDependency5Provider, syncSpecialOffersUsecaseProvider,
        getFeatureToggleUsecaseProvider, lazyDependency6Provider);
  }

  public static LoginOrRegisterPresenter newInstance() {
    return new LoginOrRegisterPresenter();
  }
}
