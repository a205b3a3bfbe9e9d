/*
 * Builds EmailAuthPresenter instances for Dagger in two phases: get() passes a Lazy partner-info
 * dependency to the constructor, then sets nine inherited dependencies through
 * BaseAuthPresenter_MembersInjector's static helpers. The ten providers are captured once in the
 * constructor and read on every get() call. Four dependencies are resolved during get(). The other
 * six, partner info included, reach the presenter wrapped in Lazy, so their providers are not
 * called until the presenter first asks for them.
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
public final class EmailAuthPresenter_Factory implements Factory<EmailAuthPresenter> {
  /**
   * Only this provider feeds the constructor; the other nine feed field injection after
   * construction.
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
   * Arguments bind by position. Because every parameter is a raw Provider, swapping two still
   * compiles and shows up only at a cast or at later use.
   */
  public EmailAuthPresenter_Factory(Provider partnerInfoUsecaseProvider,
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
   * Each call builds a new presenter. Construction finishes before any injection step, so the
   * constructor cannot rely on any of the values set below.
   */
  @Override
  public EmailAuthPresenter get() {
    EmailAuthPresenter instance = newInstance(DoubleCheck.lazy(partnerInfoUsecaseProvider));
    // Resolved eagerly: sessionManagerProvider.get() runs now, and if it throws, get() returns no
    // presenter.
    BaseAuthPresenter_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
    // DoubleCheck.lazy defers authUsecaseProvider.get() until the presenter's first Lazy.get(),
    // and that Lazy then keeps the result.
    BaseAuthPresenter_MembersInjector.injectAuthUsecase(instance, DoubleCheck.lazy(authUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectStripePublicKeyUsecase(instance, DoubleCheck.lazy(stripePublicKeyUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectDownloadUsecase(instance, DoubleCheck.lazy(downloadUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectAbExperimentsUsecase(instance, DoubleCheck.lazy(abExperimentsUsecaseProvider));
    // Like the session manager and the last two steps, this value is fetched now rather than
    // wrapped, so each get() calls these four providers in this order.
    BaseAuthPresenter_MembersInjector.injectClearDatabasesUsecase(instance, (ClearDatabasesUsecase) clearDatabasesUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectCacheUserInfoUsecase(instance, DoubleCheck.lazy(cacheUserInfoUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectSyncSpecialOffersUsecase(instance, (SyncSpecialOffersUsecase) syncSpecialOffersUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectFeatureToggleUsecase(instance, (GetFeatureToggleUsecase) getFeatureToggleUsecaseProvider.get());
    return instance;
  }

  /**
   * Constructs the presenter without any member injection; a direct caller gets a presenter whose
   * inherited dependencies are not set until the steps in get() are applied.
   */
  public static EmailAuthPresenter newInstance(Lazy partnerInfoUsecase) {
    return new EmailAuthPresenter(partnerInfoUsecase);
  }
}
