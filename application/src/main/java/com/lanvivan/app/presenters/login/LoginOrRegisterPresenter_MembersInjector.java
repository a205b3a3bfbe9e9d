/*
 * Applies ten dependencies to an already constructed LoginOrRegisterPresenter by calling the
 * static helpers of two injector classes in a fixed order: the nine base-auth ones first, then the
 * social authenticator. Four values are fetched from their providers during injectMembers. The
 * other six are wrapped with DoubleCheck.lazy, so their providers run only when the presenter
 * first uses them. Providers are stored in the constructor and reused on every call.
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

/**
 * Injects both base-auth and social-auth fields into a LoginOrRegisterPresenter built elsewhere.
 * The steps and providers match LoginOrRegisterPresenter_Factory.get(), so the two must
 * change together.
 */
@DaggerGenerated
@QualifierMetadata
public final class LoginOrRegisterPresenter_MembersInjector implements MembersInjector<LoginOrRegisterPresenter> {
  private Provider sessionManagerProvider;

  private Provider authUsecaseProvider;

  private Provider stripePublicKeyUsecaseProvider;

  private Provider downloadUsecaseProvider;

  private Provider abExperimentsUsecaseProvider;

  private Provider clearDatabasesUsecaseProvider;

  private Provider cacheUserInfoUsecaseProvider;

  private Provider syncSpecialOffersUsecaseProvider;

  private Provider getFeatureToggleUsecaseProvider;

  /**
   * Used only by the final injection step, through BaseSocialAuthPresenter_MembersInjector.
   */
  private Provider socialAuthenticatorProvider;

  /**
   * The positional parameter list is identical to LoginOrRegisterPresenter_Factory's. Raw Provider
   * types mean a swapped pair still compiles.
   */
  public LoginOrRegisterPresenter_MembersInjector(Provider sessionManagerProvider,
      Provider authUsecaseProvider, Provider stripePublicKeyUsecaseProvider,
      Provider downloadUsecaseProvider, Provider abExperimentsUsecaseProvider,
      Provider clearDatabasesUsecaseProvider, Provider cacheUserInfoUsecaseProvider,
      Provider syncSpecialOffersUsecaseProvider, Provider getFeatureToggleUsecaseProvider,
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

  /**
   * Each call re-invokes the four eager providers and creates new DoubleCheck wrappers for the
   * other six. Injecting one presenter twice therefore repeats those lookups and hands it fresh
   * Lazy objects.
   */
  @Override
  public void injectMembers(LoginOrRegisterPresenter instance) {
    // If the value is not a SessionManager, this cast throws ClassCastException before any other
    // field is set.
    BaseAuthPresenter_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
    BaseAuthPresenter_MembersInjector.injectAuthUsecase(instance, DoubleCheck.lazy(authUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectStripePublicKeyUsecase(instance, DoubleCheck.lazy(stripePublicKeyUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectDownloadUsecase(instance, DoubleCheck.lazy(downloadUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectAbExperimentsUsecase(instance, DoubleCheck.lazy(abExperimentsUsecaseProvider));
    // Resolved now instead of wrapped, so a failure in clearDatabasesUsecaseProvider.get() aborts
    // injection with the later fields not yet set.
    BaseAuthPresenter_MembersInjector.injectClearDatabasesUsecase(instance, (ClearDatabasesUsecase) clearDatabasesUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectCacheUserInfoUsecase(instance, DoubleCheck.lazy(cacheUserInfoUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectSyncSpecialOffersUsecase(instance, (SyncSpecialOffersUsecase) syncSpecialOffersUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectFeatureToggleUsecase(instance, (GetFeatureToggleUsecase) getFeatureToggleUsecaseProvider.get());
    // Last step. The authenticator provider is not called here, only on the presenter's first
    // Lazy.get().
    BaseSocialAuthPresenter_MembersInjector.injectSocialAuthenticator(instance, DoubleCheck.lazy(socialAuthenticatorProvider));
  }
}
