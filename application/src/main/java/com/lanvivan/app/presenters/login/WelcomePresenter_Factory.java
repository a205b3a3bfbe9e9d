/*
 * Builds WelcomePresenter objects in two stages. First the constructor receives the
 * cache-feature-toggle use case. Then get() sets the remaining members through
 * BaseAuthPresenter_MembersInjector and BaseSocialAuthPresenter_MembersInjector. Of the eleven
 * stored providers, one feeds the constructor and nine go to BaseAuthPresenter_MembersInjector, in
 * the same order SocialAuthPresenter_Factory uses. The social authenticator goes last. Six
 * providers are passed as DoubleCheck.lazy wrappers and resolved on first use; the other five are
 * resolved during get().
 */
package com.lanvivan.app.presenters.login;

import com.lanvivan.account.SessionManager;
import com.lanvivan.auth.BaseAuthPresenter_MembersInjector;
import com.lanvivan.auth.social.BaseSocialAuthPresenter_MembersInjector;
import com.lanvivan.domain.usecase.common.ClearDatabasesUsecase;
import com.lanvivan.domain.usecase.common.SyncSpecialOffersUsecase;
import com.lanvivan.domain.usecase.feature.CacheFeatureToggleUsecase;
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WelcomePresenter_Factory implements Factory<WelcomePresenter> {
  /**
   * This is the only dependency passed through the constructor, so it is the only one available
   * while WelcomePresenter's constructor runs. Every other provider is applied after construction.
   */
  private Provider<CacheFeatureToggleUsecase> cacheFeatureToggleUsecaseProvider;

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
   * This raw provider is consumed only through DoubleCheck.lazy, so nothing is built from it until
   * the presenter first uses the social authenticator.
   */
  private Provider socialAuthenticatorProvider;

  public WelcomePresenter_Factory(
      Provider<CacheFeatureToggleUsecase> cacheFeatureToggleUsecaseProvider,
      Provider<SessionManager> sessionManagerProvider, Provider authUsecaseProvider,
      Provider stripePublicKeyUsecaseProvider, Provider cacheUserInfoUsecaseProvider, Provider abExperimentsUsecaseProvider,
      Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider, Provider downloadUsecaseProvider,
      Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider, Provider socialAuthenticatorProvider) {
    this.cacheFeatureToggleUsecaseProvider = cacheFeatureToggleUsecaseProvider;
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
  public WelcomePresenter get() {
    // The cache-feature-toggle use case is resolved before the presenter exists. A failure here
    // stops get() before any member injection.
    WelcomePresenter instance =
        newInstance(cacheFeatureToggleUsecaseProvider.get());
    // From here the presenter exists but is incomplete, and members are set one at a time. If a
    // provider fails part way, the later members are never set, but get() throws and never returns
    // that half-built instance.
    BaseAuthPresenter_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    BaseAuthPresenter_MembersInjector.injectAuthUsecase(
        instance, DoubleCheck.lazy(authUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectStripePublicKeyUsecase(
        instance, DoubleCheck.lazy(stripePublicKeyUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectCacheUserInfoUsecase(
        instance, DoubleCheck.lazy(cacheUserInfoUsecaseProvider));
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
    // This runs after all the BaseAuthPresenter members are set. The authenticator is wrapped
    // lazily, like the other raw-typed providers.
    BaseSocialAuthPresenter_MembersInjector.injectSocialAuthenticator(
        instance, DoubleCheck.lazy(socialAuthenticatorProvider));
    return instance;
  }

  /**
   * Returns a presenter that holds the feature-toggle cache use case but none of the injected
   * members. WelcomePresenter_MembersInjector can add those members.
   */
  public static WelcomePresenter newInstance(
      CacheFeatureToggleUsecase cacheFeatureToggleUsecase) {
    return new WelcomePresenter(cacheFeatureToggleUsecase);
  }
}
