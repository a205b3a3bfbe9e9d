/*
 * Sets the injectable members of a SocialAuthPresenter that was created some other way. The
 * constructor stores the same nine providers as SocialAuthPresenter_Factory. injectMembers applies
 * them in the same order, passing every assignment to BaseAuthPresenter_MembersInjector. The
 * session-manager, clear-databases, special-offers and feature-toggle providers are resolved
 * immediately. The other five are passed as DoubleCheck.lazy wrappers and resolved on first use.
 */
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

@QualifierMetadata
@DaggerGenerated
public final class SocialAuthPresenter_MembersInjector
    implements MembersInjector<SocialAuthPresenter> {
  private Provider<SessionManager> sessionManagerProvider;

  /**
   * Because this is a raw type, wiring a provider of the wrong use case still compiles, and the
   * mismatch is not caught at compile time.
   */
  private Provider authUsecaseProvider;

  private Provider stripePublicKeyUsecaseProvider;

  private Provider cacheUserInfoUsecaseProvider;

  private Provider abExperimentsUsecaseProvider;

  private Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider;

  private Provider downloadUsecaseProvider;

  private Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider;

  private Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider;

  public SocialAuthPresenter_MembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider authUsecaseProvider, Provider stripePublicKeyUsecaseProvider, Provider cacheUserInfoUsecaseProvider,
      Provider abExperimentsUsecaseProvider, Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider,
      Provider downloadUsecaseProvider, Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.authUsecaseProvider = authUsecaseProvider;
    this.stripePublicKeyUsecaseProvider = stripePublicKeyUsecaseProvider;
    this.cacheUserInfoUsecaseProvider = cacheUserInfoUsecaseProvider;
    this.abExperimentsUsecaseProvider = abExperimentsUsecaseProvider;
    this.clearDatabasesUsecaseProvider = clearDatabasesUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.syncSpecialOffersUsecaseProvider = syncSpecialOffersUsecaseProvider;
    this.getFeatureToggleUsecaseProvider = getFeatureToggleUsecaseProvider;
  }

  @Override
  public void injectMembers(SocialAuthPresenter instance) {
    // sessionManagerProvider.get() is evaluated before anything is stored, so a failure in this
    // provider leaves the presenter with none of its members set.
    BaseAuthPresenter_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    BaseAuthPresenter_MembersInjector.injectAuthUsecase(
        instance, DoubleCheck.lazy(authUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectStripePublicKeyUsecase(
        instance, DoubleCheck.lazy(stripePublicKeyUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectCacheUserInfoUsecase(
        instance, DoubleCheck.lazy(cacheUserInfoUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectAbExperimentsUsecase(
        instance, DoubleCheck.lazy(abExperimentsUsecaseProvider));
    // This is eager like the session manager: the clear-databases use case is built now, not on
    // first use.
    BaseAuthPresenter_MembersInjector.injectClearDatabasesUsecase(
        instance, clearDatabasesUsecaseProvider.get());
    // This is lazy: downloadUsecaseProvider is not touched until the presenter calls get() on the
    // wrapper, so injection itself does not build the download use case.
    BaseAuthPresenter_MembersInjector.injectDownloadUsecase(
        instance, DoubleCheck.lazy(downloadUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectSyncSpecialOffersUsecase(
        instance, syncSpecialOffersUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectFeatureToggleUsecase(
        instance, getFeatureToggleUsecaseProvider.get());
  }
}
