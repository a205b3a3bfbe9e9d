/*
 * Builds MtnGhanaPhoneAuthPresenter instances for Dagger in two phases. First, the constructor
 * receives a Lazy partner-info dependency and an AuthRepository resolved on the spot; then nine
 * inherited dependencies are set through BaseAuthPresenter_MembersInjector. Eleven providers are
 * captured once, by the constructor or the static create method, and read on each get(). Five
 * values are fetched during get(): the repository, session manager, clear-databases,
 * special-offers and feature-toggle. The remaining six are wrapped with DoubleCheck.lazy and
 * fetched on first use.
 */
package com.lanvivan.app.presenters.login;

import com.lanvivan.account.SessionManager;
import com.lanvivan.auth.BaseAuthPresenter_MembersInjector;
import com.lanvivan.domain.repository.AuthRepository;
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
public final class MtnGhanaPhoneAuthPresenter_Factory implements Factory<MtnGhanaPhoneAuthPresenter> {
  private Provider partnerInfoUsecaseProvider;

  /**
   * Unlike the partner-info provider, this one is consulted eagerly, as a constructor argument, on
   * every get().
   */
  private Provider authRepositoryProvider;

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
   * Eleven positional raw Provider parameters: the first two feed the constructor and the rest
   * feed field injection. A swapped pair compiles without error.
   */
  public MtnGhanaPhoneAuthPresenter_Factory(Provider partnerInfoUsecaseProvider,
      Provider authRepositoryProvider, Provider sessionManagerProvider,
      Provider authUsecaseProvider, Provider stripePublicKeyUsecaseProvider,
      Provider downloadUsecaseProvider, Provider abExperimentsUsecaseProvider,
      Provider clearDatabasesUsecaseProvider, Provider cacheUserInfoUsecaseProvider,
      Provider syncSpecialOffersUsecaseProvider, Provider getFeatureToggleUsecaseProvider) {
    this.partnerInfoUsecaseProvider = partnerInfoUsecaseProvider;
    this.authRepositoryProvider = authRepositoryProvider;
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
   * Takes the same parameters in the same order as the constructor and only forwards them.
   */
  public static MtnGhanaPhoneAuthPresenter_Factory create(Provider partnerInfoUsecaseProvider,
      Provider authRepositoryProvider, Provider sessionManagerProvider,
      Provider authUsecaseProvider, Provider stripePublicKeyUsecaseProvider,
      Provider downloadUsecaseProvider, Provider abExperimentsUsecaseProvider,
      Provider clearDatabasesUsecaseProvider, Provider cacheUserInfoUsecaseProvider,
      Provider syncSpecialOffersUsecaseProvider, Provider getFeatureToggleUsecaseProvider) {
    return new MtnGhanaPhoneAuthPresenter_Factory(partnerInfoUsecaseProvider, authRepositoryProvider, sessionManagerProvider, authUsecaseProvider, stripePublicKeyUsecaseProvider, downloadUsecaseProvider, abExperimentsUsecaseProvider, clearDatabasesUsecaseProvider, cacheUserInfoUsecaseProvider, syncSpecialOffersUsecaseProvider, getFeatureToggleUsecaseProvider);
  }

  @Override
  public MtnGhanaPhoneAuthPresenter get() {
    // authRepositoryProvider.get() runs before the presenter exists and before any other eager
    // provider. If it throws, no presenter is built.
    MtnGhanaPhoneAuthPresenter instance = newInstance(DoubleCheck.lazy(partnerInfoUsecaseProvider), (AuthRepository) authRepositoryProvider.get());
    // Injection starts only after the constructor returns, so the constructor can use its two
    // arguments but none of the fields set from here on.
    BaseAuthPresenter_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
    BaseAuthPresenter_MembersInjector.injectAuthUsecase(instance, DoubleCheck.lazy(authUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectStripePublicKeyUsecase(instance, DoubleCheck.lazy(stripePublicKeyUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectDownloadUsecase(instance, DoubleCheck.lazy(downloadUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectAbExperimentsUsecase(instance, DoubleCheck.lazy(abExperimentsUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectClearDatabasesUsecase(instance, (ClearDatabasesUsecase) clearDatabasesUsecaseProvider.get());
    // Lazy: cacheUserInfoUsecaseProvider is called on the presenter's first Lazy.get(), and the
    // wrapper keeps that result.
    BaseAuthPresenter_MembersInjector.injectCacheUserInfoUsecase(instance, DoubleCheck.lazy(cacheUserInfoUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectSyncSpecialOffersUsecase(instance, (SyncSpecialOffersUsecase) syncSpecialOffersUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectFeatureToggleUsecase(instance, (GetFeatureToggleUsecase) getFeatureToggleUsecaseProvider.get());
    return instance;
  }

  /**
   * Constructs the presenter with both arguments but skips the nine injections; a direct caller
   * must apply them as get() does.
   */
  public static MtnGhanaPhoneAuthPresenter newInstance(Lazy partnerInfoUsecase,
      AuthRepository authRepository) {
    return new MtnGhanaPhoneAuthPresenter(partnerInfoUsecase, authRepository);
  }
}
