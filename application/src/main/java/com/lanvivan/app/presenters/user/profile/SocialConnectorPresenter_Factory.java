/*
 * Creates SocialConnectorPresenter through member injection rather than constructor arguments.
 * newInstance calls the no-argument constructor, then get() fills in ten dependencies through the
 * BaseAuthPresenter and BaseSocialAuthPresenter injector helpers. Four of them are resolved at
 * once: the session manager, database clearing, special-offer sync and the feature toggle. The
 * other six arrive as Lazy wrappers that resolve on first use.
 * SocialConnectorPresenter_MembersInjector repeats the same ten steps, so the two lists must be
 * changed together.
 */
package com.lanvivan.app.presenters.user.profile;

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

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SocialConnectorPresenter_Factory
    implements Factory<SocialConnectorPresenter> {
  private Provider<SessionManager> sessionManagerProvider;

  /**
   * This and the other untyped providers are never called directly here; get() wraps each of them
   * with DoubleCheck.lazy.
   */
  private Provider authUsecaseProvider;

  private Provider stripePublicKeyUsecaseProvider;

  private Provider downloadUsecaseProvider;

  private Provider abExperimentsUsecaseProvider;

  private Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider;

  private Provider cacheUserInfoUsecaseProvider;

  private Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider;

  private Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider;

  private Provider socialAuthenticatorProvider;

  public SocialConnectorPresenter_Factory(Provider<SessionManager> sessionManagerProvider,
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
  public SocialConnectorPresenter get() {
    // The instance has none of its injected members set until the following calls run, so nothing
    // may use it between newInstance and the return.
    SocialConnectorPresenter instance = newInstance();
    // All nine BaseAuthPresenter members are set before the social authenticator, which comes
    // last.
    BaseAuthPresenter_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    // Each DoubleCheck.lazy call makes a new wrapper that invokes its provider at most once, on
    // the first Lazy.get(), and caches the value for this presenter.
    BaseAuthPresenter_MembersInjector.injectAuthUsecase(instance, DoubleCheck.lazy(authUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectStripePublicKeyUsecase(instance, DoubleCheck.lazy(stripePublicKeyUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectDownloadUsecase(instance, DoubleCheck.lazy(downloadUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectAbExperimentsUsecase(instance, DoubleCheck.lazy(abExperimentsUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectClearDatabasesUsecase(instance, clearDatabasesUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectCacheUserInfoUsecase(instance, DoubleCheck.lazy(cacheUserInfoUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectSyncSpecialOffersUsecase(instance, syncSpecialOffersUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectFeatureToggleUsecase(instance, getFeatureToggleUsecaseProvider.get());
    BaseSocialAuthPresenter_MembersInjector.injectSocialAuthenticator(instance, DoubleCheck.lazy(socialAuthenticatorProvider));
    // Returned only after all ten injections have completed.
    return instance;
  }

  public static SocialConnectorPresenter newInstance() {
    return new SocialConnectorPresenter();
  }
}
