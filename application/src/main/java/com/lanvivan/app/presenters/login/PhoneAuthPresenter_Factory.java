/*
 * Builds PhoneAuthPresenter instances for Dagger. The constructor gets a Lazy partner-info
 * dependency, then nine inherited dependencies are applied through
 * BaseAuthPresenter_MembersInjector's static helpers. The ten providers are stored once and
 * consulted on every get(). Session manager, clear-databases, special-offers and feature-toggle
 * values are fetched during get(). The other six, partner info included, arrive as Lazy wrappers
 * whose providers run on first use.
 */
package com.lanvivan.app.presenters.login;

import com.lanvivan.account.SessionManager;
import com.lanvivan.auth.BaseAuthPresenter_MembersInjector;
import com.lanvivan.domain.usecase.common.ClearDatabasesUsecase;
import com.lanvivan.domain.usecase.common.SyncSpecialOffersUsecase;
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PhoneAuthPresenter_Factory implements Factory<PhoneAuthPresenter> {
  /**
   * Feeds the constructor only; the remaining nine providers feed field injection.
   */
  private Provider partnerInfoUsecaseProvider;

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
   * The raw Provider parameters bind by position, so a swapped pair still compiles.
   */
  public PhoneAuthPresenter_Factory(Provider partnerInfoUsecaseProvider,
      Provider sessionManagerProvider, Provider authUsecaseProvider,
      Provider stripePublicKeyUsecaseProvider, Provider downloadUsecaseProvider,
      Provider abExperimentsUsecaseProvider, Provider clearDatabasesUsecaseProvider,
      Provider cacheUserInfoUsecaseProvider, Provider syncSpecialOffersUsecaseProvider,
      Provider getFeatureToggleUsecaseProvider) {
    this.partnerInfoUsecaseProvider = partnerInfoUsecaseProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.authUsecaseProvider = authUsecaseProvider;
    this.stripePublicKeyUsecaseProvider = stripePublicKeyUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.abExperimentsUsecaseProvider = abExperimentsUsecaseProvider;
    this.clearDatabasesUsecaseProvider = clearDatabasesUsecaseProvider;
    this.cacheUserInfoUsecaseProvider = cacheUserInfoUsecaseProvider;
    this.syncSpecialOffersUsecaseProvider = syncSpecialOffersUsecaseProvider;
    this.getFeatureToggleUsecaseProvider = getFeatureToggleUsecaseProvider;
  }

  /**
   * Creates a new presenter per call. Injection follows construction, so the constructor cannot
   * depend on the fields set below.
   */
  @Override
  public PhoneAuthPresenter get() {
    PhoneAuthPresenter instance = newInstance(DoubleCheck.lazy(partnerInfoUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
    // The wrapper calls authUsecaseProvider.get() at most once, on the presenter's first
    // Lazy.get(), and returns that same result afterwards.
    BaseAuthPresenter_MembersInjector.injectAuthUsecase(instance, DoubleCheck.lazy(authUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectStripePublicKeyUsecase(instance, DoubleCheck.lazy(stripePublicKeyUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectDownloadUsecase(instance, DoubleCheck.lazy(downloadUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectAbExperimentsUsecase(instance, DoubleCheck.lazy(abExperimentsUsecaseProvider));
    // Eager: resolved here, so a failing provider ends get() before the last three fields are set.
    BaseAuthPresenter_MembersInjector.injectClearDatabasesUsecase(instance, (ClearDatabasesUsecase) clearDatabasesUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectCacheUserInfoUsecase(instance, DoubleCheck.lazy(cacheUserInfoUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectSyncSpecialOffersUsecase(instance, (SyncSpecialOffersUsecase) syncSpecialOffersUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectFeatureToggleUsecase(instance, (GetFeatureToggleUsecase) getFeatureToggleUsecaseProvider.get());
    return instance;
  }

  /**
   * Performs bare construction without the nine injections; a direct caller must apply them as
   * get() does.
   */
  public static PhoneAuthPresenter newInstance(Lazy partnerInfoUsecase) {
    return new PhoneAuthPresenter(partnerInfoUsecase);
  }
}
