/*
 * Builds ResetPasswordPresenter instances for Dagger with a no-argument constructor followed by
 * nine field injections through BaseAuthPresenter_MembersInjector. The nine providers are stored
 * once and read on every get(). Session manager, clear-databases, special-offers and
 * feature-toggle values are resolved during get(). The other five arrive as Lazy wrappers whose
 * providers run on first use.
 */
package com.lanvivan.app.presenters.login;

import com.lanvivan.account.SessionManager;
import com.lanvivan.auth.BaseAuthPresenter_MembersInjector;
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
public final class ResetPasswordPresenter_Factory implements Factory<ResetPasswordPresenter> {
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
   * The raw Provider parameters bind by position, so swapping two still compiles.
   */
  public ResetPasswordPresenter_Factory(Provider sessionManagerProvider,
      Provider authUsecaseProvider, Provider stripePublicKeyUsecaseProvider,
      Provider downloadUsecaseProvider, Provider abExperimentsUsecaseProvider,
      Provider clearDatabasesUsecaseProvider, Provider cacheUserInfoUsecaseProvider,
      Provider syncSpecialOffersUsecaseProvider, Provider getFeatureToggleUsecaseProvider) {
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
   * The constructor takes nothing, so every dependency comes by injection after it returns, and
   * none is available inside the constructor.
   */
  @Override
  public ResetPasswordPresenter get() {
    ResetPasswordPresenter instance = newInstance();
    // Eager: an exception from sessionManagerProvider.get() ends get() with no presenter returned.
    BaseAuthPresenter_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
    BaseAuthPresenter_MembersInjector.injectAuthUsecase(instance, DoubleCheck.lazy(authUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectStripePublicKeyUsecase(instance, DoubleCheck.lazy(stripePublicKeyUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectDownloadUsecase(instance, DoubleCheck.lazy(downloadUsecaseProvider));
    // DoubleCheck.lazy: abExperimentsUsecaseProvider runs once, on the presenter's first
    // Lazy.get(), and the wrapper keeps that value.
    BaseAuthPresenter_MembersInjector.injectAbExperimentsUsecase(instance, DoubleCheck.lazy(abExperimentsUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectClearDatabasesUsecase(instance, (ClearDatabasesUsecase) clearDatabasesUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectCacheUserInfoUsecase(instance, DoubleCheck.lazy(cacheUserInfoUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectSyncSpecialOffersUsecase(instance, (SyncSpecialOffersUsecase) syncSpecialOffersUsecaseProvider.get());
    // Last eager lookup. Every get() calls the four eager providers in this order: session
    // manager, clear-databases, special offers, feature toggle.
    BaseAuthPresenter_MembersInjector.injectFeatureToggleUsecase(instance, (GetFeatureToggleUsecase) getFeatureToggleUsecaseProvider.get());
    return instance;
  }

  /**
   * Returns an uninjected presenter; the nine steps in get() must follow for it to have its
   * dependencies.
   */
  public static ResetPasswordPresenter newInstance() {
    return new ResetPasswordPresenter();
  }
}
