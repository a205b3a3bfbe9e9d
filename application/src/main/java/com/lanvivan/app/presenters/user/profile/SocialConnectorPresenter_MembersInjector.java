package com.lanvivan.app.presenters.user.profile;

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
 * Injects fields into a SocialConnectorPresenter that already exists. This class never creates
 * one.
 */
@QualifierMetadata
@DaggerGenerated
public final class SocialConnectorPresenter_MembersInjector
    implements MembersInjector<SocialConnectorPresenter> {
  private Provider<SessionManager> sessionManagerProvider;

  private Provider firstLazyProvider;

  private Provider secondLazyProvider;

  private Provider thirdLazyProvider;

  private Provider fourthLazyProvider;

  private Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider;

  private Provider fifthLazyProvider;

  private Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider;

  private Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider;

  private Provider sixthLazyProvider;

  public SocialConnectorPresenter_MembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider firstLazyProvider, Provider secondLazyProvider, Provider thirdLazyProvider,
      Provider fourthLazyProvider, Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider,
      Provider fifthLazyProvider,
      Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider,
      Provider sixthLazyProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.firstLazyProvider = firstLazyProvider;
    this.secondLazyProvider = secondLazyProvider;
    this.thirdLazyProvider = thirdLazyProvider;
    this.fourthLazyProvider = fourthLazyProvider;
    this.clearDatabasesUsecaseProvider = clearDatabasesUsecaseProvider;
    this.fifthLazyProvider = fifthLazyProvider;
    this.syncSpecialOffersUsecaseProvider = syncSpecialOffersUsecaseProvider;
    this.getFeatureToggleUsecaseProvider = getFeatureToggleUsecaseProvider;
    this.sixthLazyProvider = sixthLazyProvider;
  }

  @Override
  public void injectMembers(SocialConnectorPresenter instance) {
    // Each call goes through the base classes' own injectors, so fields declared in
    // BaseAuthPresenter and BaseSocialAuthPresenter are filled here too.
    BaseAuthPresenter_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    // Every injectMembers call makes a new DoubleCheck wrapper, so the cache is per injection.
    // Whether the value is shared still depends on the underlying provider.
    BaseAuthPresenter_MembersInjector.injectAuthUsecase(instance, DoubleCheck.lazy(firstLazyProvider));
    BaseAuthPresenter_MembersInjector.injectStripePublicKeyUsecase(instance, DoubleCheck.lazy(secondLazyProvider));
    // thirdLazyProvider goes to injectDeferredFour and fifthLazyProvider to injectDeferredThree.
    // Keep this mapping the same as in SocialConnectorPresenter_Factory.get().
    BaseAuthPresenter_MembersInjector.injectDownloadUsecase(instance, DoubleCheck.lazy(thirdLazyProvider));
    BaseAuthPresenter_MembersInjector.injectAbExperimentsUsecase(instance, DoubleCheck.lazy(fourthLazyProvider));
    BaseAuthPresenter_MembersInjector.injectClearDatabasesUsecase(instance, clearDatabasesUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectCacheUserInfoUsecase(instance, DoubleCheck.lazy(fifthLazyProvider));
    BaseAuthPresenter_MembersInjector.injectSyncSpecialOffersUsecase(instance, syncSpecialOffersUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectFeatureToggleUsecase(instance, getFeatureToggleUsecaseProvider.get());
    BaseSocialAuthPresenter_MembersInjector.injectSocialAuthenticator(instance, DoubleCheck.lazy(sixthLazyProvider));
  }
}
