/*
 * Sets the injectable members on a WelcomePresenter that already exists. It uses the same ten
 * member providers, in the same order, as WelcomePresenter_Factory.get(). The nine
 * BaseAuthPresenter members go through BaseAuthPresenter_MembersInjector, and the social
 * authenticator goes through BaseSocialAuthPresenter_MembersInjector. The constructor dependency,
 * the cache-feature-toggle use case, is not handled here, so the instance must already have been
 * built with it.
 */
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

@QualifierMetadata
@DaggerGenerated
public final class WelcomePresenter_MembersInjector implements MembersInjector<WelcomePresenter> {
  /**
   * Resolved again on each injectMembers call. The clear-databases, special-offers and
   * feature-toggle providers behave the same way.
   */
  private Provider<SessionManager> sessionManagerProvider;

  private Provider authUsecaseProvider;

  private Provider stripePublicKeyUsecaseProvider;

  private Provider cacheUserInfoUsecaseProvider;

  private Provider abExperimentsUsecaseProvider;

  private Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider;

  private Provider downloadUsecaseProvider;

  private Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider;

  private Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider;

  /**
   * This is a raw type, so the compiler does not check that it yields what
   * injectSocialAuthenticator expects.
   */
  private Provider socialAuthenticatorProvider;

  public WelcomePresenter_MembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider authUsecaseProvider, Provider stripePublicKeyUsecaseProvider, Provider cacheUserInfoUsecaseProvider,
      Provider abExperimentsUsecaseProvider, Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider,
      Provider downloadUsecaseProvider, Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider, Provider socialAuthenticatorProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.authUsecaseProvider = authUsecaseProvider;
    this.stripePublicKeyUsecaseProvider = stripePublicKeyUsecaseProvider;
    this.cacheUserInfoUsecaseProvider = cacheUserInfoUsecaseProvider;
    this.abExperimentsUsecaseProvider = abExperimentsUsecaseProvider;
    this.clearDatabasesUsecaseProvider = clearDatabasesUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.syncSpecialOffersUsecaseProvider = syncSpecialOffersUsecaseProvider;
    this.getFeatureToggleUsecaseProvider = getFeatureToggleUsecaseProvider;
    this.socialAuthenticatorProvider = socialAuthenticatorProvider;
  }

  @Override
  public void injectMembers(WelcomePresenter instance) {
    // If this first eager get() fails, no member has been set yet. A failure further down leaves
    // the earlier members already assigned.
    BaseAuthPresenter_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    BaseAuthPresenter_MembersInjector.injectAuthUsecase(
        instance, DoubleCheck.lazy(authUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectStripePublicKeyUsecase(
        instance, DoubleCheck.lazy(stripePublicKeyUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectCacheUserInfoUsecase(
        instance, DoubleCheck.lazy(cacheUserInfoUsecaseProvider));
    // Like the other raw-typed providers, this one is passed lazily and built only when the
    // presenter first calls get() on its Lazy.
    BaseAuthPresenter_MembersInjector.injectAbExperimentsUsecase(
        instance, DoubleCheck.lazy(abExperimentsUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectClearDatabasesUsecase(
        instance, clearDatabasesUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectDownloadUsecase(
        instance, DoubleCheck.lazy(downloadUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectSyncSpecialOffersUsecase(
        instance, syncSpecialOffersUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectFeatureToggleUsecase(
        instance, getFeatureToggleUsecaseProvider.get());
    // The base-social member goes last, which matches the order in WelcomePresenter_Factory.get().
    BaseSocialAuthPresenter_MembersInjector.injectSocialAuthenticator(
        instance, DoubleCheck.lazy(socialAuthenticatorProvider));
  }
}
