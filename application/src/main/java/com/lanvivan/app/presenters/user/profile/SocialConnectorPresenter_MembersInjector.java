/*
 * Injects ten members into a SocialConnectorPresenter that already exists. injectMembers runs the
 * same calls in the same order as SocialConnectorPresenter_Factory.get(): nine setters from
 * BaseAuthPresenter_MembersInjector, then the social authenticator from
 * BaseSocialAuthPresenter_MembersInjector. The session manager, database clearing, special-offer
 * sync and feature toggle are resolved immediately; the remaining six are handed over as Lazy
 * values.
 */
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

@QualifierMetadata
@DaggerGenerated
public final class SocialConnectorPresenter_MembersInjector
    implements MembersInjector<SocialConnectorPresenter> {
  private Provider<SessionManager> sessionManagerProvider;

  private Provider authUsecaseProvider;

  private Provider stripePublicKeyUsecaseProvider;

  private Provider downloadUsecaseProvider;

  private Provider abExperimentsUsecaseProvider;

  private Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider;

  private Provider cacheUserInfoUsecaseProvider;

  private Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider;

  private Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider;

  private Provider socialAuthenticatorProvider;

  /**
   * Holds providers rather than values, so one injector can be applied to many presenters, each
   * receiving what the providers return at injection time.
   */
  public SocialConnectorPresenter_MembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider authUsecaseProvider, Provider stripePublicKeyUsecaseProvider, Provider downloadUsecaseProvider,
      Provider abExperimentsUsecaseProvider, Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider,
      Provider cacheUserInfoUsecaseProvider,
      Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider,
      Provider socialAuthenticatorProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.authUsecaseProvider = authUsecaseProvider;
    this.stripePublicKeyUsecaseProvider = stripePublicKeyUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.abExperimentsUsecaseProvider = abExperimentsUsecaseProvider;
    this.clearDatabasesUsecaseProvider = clearDatabasesUsecaseProvider;
    this.cacheUserInfoUsecaseProvider = cacheUserInfoUsecaseProvider;
    this.syncSpecialOffersUsecaseProvider = syncSpecialOffersUsecaseProvider;
    this.getFeatureToggleUsecaseProvider = getFeatureToggleUsecaseProvider;
    this.socialAuthenticatorProvider = socialAuthenticatorProvider;
  }

  @Override
  public void injectMembers(SocialConnectorPresenter instance) {
    // Eager dependencies are taken from their providers at the moment of injection and passed as
    // plain values.
    BaseAuthPresenter_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    // Each injection gets its own Lazy, so this presenter's auth use case is built on its first
    // Lazy.get() and then cached, never at injection time.
    BaseAuthPresenter_MembersInjector.injectAuthUsecase(instance, DoubleCheck.lazy(authUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectStripePublicKeyUsecase(instance, DoubleCheck.lazy(stripePublicKeyUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectDownloadUsecase(instance, DoubleCheck.lazy(downloadUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectAbExperimentsUsecase(instance, DoubleCheck.lazy(abExperimentsUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectClearDatabasesUsecase(instance, clearDatabasesUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectCacheUserInfoUsecase(instance, DoubleCheck.lazy(cacheUserInfoUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectSyncSpecialOffersUsecase(instance, syncSpecialOffersUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectFeatureToggleUsecase(instance, getFeatureToggleUsecaseProvider.get());
    // Runs last, after every BaseAuthPresenter member has been set.
    BaseSocialAuthPresenter_MembersInjector.injectSocialAuthenticator(instance, DoubleCheck.lazy(socialAuthenticatorProvider));
  }
}
