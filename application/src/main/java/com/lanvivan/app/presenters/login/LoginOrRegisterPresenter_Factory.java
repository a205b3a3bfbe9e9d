/*
 * Builds LoginOrRegisterPresenter instances for Dagger with a no-argument constructor followed by
 * ten field injections. Nine go through BaseAuthPresenter_MembersInjector, and the last, the
 * social authenticator, goes through BaseSocialAuthPresenter_MembersInjector. All providers are
 * captured once, by the constructor or by the static create method, and read on each get().
 * Session manager, clear-databases, special-offers and feature-toggle values are resolved during
 * get(). The other six are wrapped with DoubleCheck.lazy and fetched only when the presenter first
 * uses them.
 */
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

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LoginOrRegisterPresenter_Factory implements Factory<LoginOrRegisterPresenter> {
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
   * This is the only provider held beyond the shared base-auth set; it feeds the final social-auth
   * injection step.
   */
  private Provider socialAuthenticatorProvider;

  public LoginOrRegisterPresenter_Factory(Provider sessionManagerProvider,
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
   * The constructor takes nothing, so every dependency arrives by injection after it returns, and
   * code in the constructor cannot rely on any of them.
   */
  @Override
  public LoginOrRegisterPresenter get() {
    LoginOrRegisterPresenter instance = newInstance();
    // Eager: the provider runs now, and an exception here leaves get() without a result.
    BaseAuthPresenter_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
    BaseAuthPresenter_MembersInjector.injectAuthUsecase(instance, DoubleCheck.lazy(authUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectStripePublicKeyUsecase(instance, DoubleCheck.lazy(stripePublicKeyUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectDownloadUsecase(instance, DoubleCheck.lazy(downloadUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectAbExperimentsUsecase(instance, DoubleCheck.lazy(abExperimentsUsecaseProvider));
    // Fetched now, not wrapped, so a failing clearDatabasesUsecaseProvider ends get() before the
    // remaining four fields are set.
    BaseAuthPresenter_MembersInjector.injectClearDatabasesUsecase(instance, (ClearDatabasesUsecase) clearDatabasesUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectCacheUserInfoUsecase(instance, DoubleCheck.lazy(cacheUserInfoUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectSyncSpecialOffersUsecase(instance, (SyncSpecialOffersUsecase) syncSpecialOffersUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectFeatureToggleUsecase(instance, (GetFeatureToggleUsecase) getFeatureToggleUsecaseProvider.get());
    // Injected last and lazily. socialAuthenticatorProvider is not called here but on the
    // presenter's first Lazy.get(), after which that Lazy returns the same object.
    BaseSocialAuthPresenter_MembersInjector.injectSocialAuthenticator(instance, DoubleCheck.lazy(socialAuthenticatorProvider));
    return instance;
  }

  /**
   * Static alternative to the constructor, with identical parameters and order. Because all are
   * raw Provider, swapping two compiles and surfaces only as a ClassCastException or a wrong
   * object at use.
   */
  public static LoginOrRegisterPresenter_Factory create(Provider sessionManagerProvider,
      Provider authUsecaseProvider, Provider stripePublicKeyUsecaseProvider,
      Provider downloadUsecaseProvider, Provider abExperimentsUsecaseProvider,
      Provider clearDatabasesUsecaseProvider, Provider cacheUserInfoUsecaseProvider,
      Provider syncSpecialOffersUsecaseProvider, Provider getFeatureToggleUsecaseProvider,
      Provider socialAuthenticatorProvider) {
    return new LoginOrRegisterPresenter_Factory(sessionManagerProvider, authUsecaseProvider,
        stripePublicKeyUsecaseProvider, downloadUsecaseProvider, abExperimentsUsecaseProvider,
        clearDatabasesUsecaseProvider, cacheUserInfoUsecaseProvider, syncSpecialOffersUsecaseProvider,
        getFeatureToggleUsecaseProvider, socialAuthenticatorProvider);
  }

  /**
   * Builds the bare presenter only. A direct caller must still perform the ten injections shown in
   * get() for the presenter to have its dependencies.
   */
  public static LoginOrRegisterPresenter newInstance() {
    return new LoginOrRegisterPresenter();
  }
}
