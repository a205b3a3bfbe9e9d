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
 * Repeats the setter sequence of SocialAuthPresenter_Factory.get() for an instance created
 * elsewhere. The two sequences must change together, or the two creation paths will inject
 * differently.
 */
@QualifierMetadata
@DaggerGenerated
public final class SocialAuthPresenter_MembersInjector
    implements MembersInjector<SocialAuthPresenter> {
  private Provider<SessionManager> sessionManagerProvider;

  private Provider lazyDependency1;

  private Provider lazyDependency2;

  private Provider lazyDependency3;

  private Provider lazyDependency4;

  private Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider;

  private Provider lazyDependency5;

  private Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider;

  private Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider;

  public SocialAuthPresenter_MembersInjector(Provider<SessionManager> sessionManagerProvider,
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
  public void injectMembers(SocialAuthPresenter instance) {
    // Plain providers are called eagerly in this order. If one throws, the instance keeps only the
    // fields set before it.
    BaseAuthPresenter_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    // Every call hands the instance a fresh Lazy, so injecting the same instance twice does not
    // reuse a previously cached value.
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
  }
}
