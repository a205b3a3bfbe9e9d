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
 * Same setter sequence as WelcomePresenter_Factory.get(), without the construction step, for an
 * instance built elsewhere. A change to one must be mirrored in the other.
 */
@QualifierMetadata
@DaggerGenerated
public final class WelcomePresenter_MembersInjector implements MembersInjector<WelcomePresenter> {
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

  public WelcomePresenter_MembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider lazyDependency1, Provider lazyDependency2, Provider lazyDependency3,
      Provider lazyDependency4, Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider,
      Provider lazyDependency5, Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider, Provider lazyDependency6) {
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
  public void injectMembers(WelcomePresenter instance) {
    // Plain providers are called eagerly in this order. A throw leaves the instance with only the
    // earlier fields set.
    BaseAuthPresenter_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    BaseAuthPresenter_MembersInjector.injectAuthUsecase(
        instance, DoubleCheck.lazy(lazyDependency1));
    BaseAuthPresenter_MembersInjector.injectStripePublicKeyUsecase(
        instance, DoubleCheck.lazy(lazyDependency2));
    BaseAuthPresenter_MembersInjector.injectCacheUserInfoUsecase(
        instance, DoubleCheck.lazy(lazyDependency3));
    // lazyDependency4 goes to setDeferredFive and lazyDependency5 to setDeferredFour. The field
    // numbering and setter numbering do not line up.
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
    // Because a new Lazy is created here, re-injecting the same instance gives it a new
    // authenticator holder instead of the previously cached one.
    BaseSocialAuthPresenter_MembersInjector.injectSocialAuthenticator(
        instance, DoubleCheck.lazy(lazyDependency6));
  }
}
