/*
 * Builds the view model in two stages. First the constructor takes the auth repository and auth
 * use case; then eight more fields are filled through the static setters of the view model's
 * members injector. Each get call creates a new view model with new and asks every provider again,
 * although a provider may itself hand back a shared object. The create method and the constructor
 * only store providers, and nothing is resolved until get runs. newInstance lets a caller that
 * already has the two constructor arguments build the object without field injection.
 */
package com.lanvivan.app.login.mtn_ghana;

import payments.GetStripePublicKeyUsecase;

import com.lanvivan.domain.repository.AuthRepository;

import experiments.GetAbExperimentsUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import auth.AuthUsecase;

import session.Session;

import javax.inject.Provider;

import usecase.CacheUserInfoUsecase;
import usecase.ClearDatabasesUsecase;
import usecase.SyncSpecialOffersUsecase;

import features.GetFeatureToggleUsecase;

import downloads.DownloadUsecase;

@DaggerGenerated
public final class MtnGhanaViewModel_Factory implements Factory<MtnGhanaViewModel> {
  /**
   * There are ten providers, one per dependency. The first two feed the constructor and the other
   * eight feed field injection.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<AuthUsecase> authUsecaseProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider;

  private final Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider;

  private final Provider<GetStripePublicKeyUsecase> stripePublicKeyUsecaseProvider;

  private final Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider;

  private final Provider<DownloadUsecase> downloadUsecaseProvider;

  private final Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider;

  private final Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider;

  public MtnGhanaViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<AuthUsecase> authUsecaseProvider, Provider<Session> sessionProvider,
      Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider,
      Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider,
      Provider<GetStripePublicKeyUsecase> stripePublicKeyUsecaseProvider,
      Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.authUsecaseProvider = authUsecaseProvider;
    this.sessionProvider = sessionProvider;
    this.cacheUserInfoUsecaseProvider = cacheUserInfoUsecaseProvider;
    this.getAbExperimentsUsecaseProvider = getAbExperimentsUsecaseProvider;
    this.stripePublicKeyUsecaseProvider = stripePublicKeyUsecaseProvider;
    this.clearDatabasesUsecaseProvider = clearDatabasesUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.syncSpecialOffersUsecaseProvider = syncSpecialOffersUsecaseProvider;
    this.getFeatureToggleUsecaseProvider = getFeatureToggleUsecaseProvider;
  }

  @Override
  public MtnGhanaViewModel get() {
    // Constructor dependencies are resolved first. The fields below are set only after the object
    // exists, so the view model's constructor cannot rely on any of them.
    MtnGhanaViewModel instance = newInstance(authRepositoryProvider.get(), authUsecaseProvider.get());
    // The order matches the members injector's injectMembers, so both paths set the same fields in
    // the same way.
    MtnGhanaViewModel_MembersInjector.injectSession(instance, sessionProvider.get());
    // DoubleCheck.lazy defers the provider call until the first Lazy.get and then caches the
    // result. So the user-info cache, A/B experiments, public-key and download use cases are not
    // built when the view model is, while the session, database clearing, offer sync and feature
    // toggle are built right here.
    MtnGhanaViewModel_MembersInjector.injectCacheUserInfoUsecase(instance, DoubleCheck.lazy(cacheUserInfoUsecaseProvider));
    MtnGhanaViewModel_MembersInjector.injectGetAbExperimentsUsecase(instance, DoubleCheck.lazy(getAbExperimentsUsecaseProvider));
    MtnGhanaViewModel_MembersInjector.injectStripePublicKeyUsecase(instance, DoubleCheck.lazy(stripePublicKeyUsecaseProvider));
    // Resolved immediately, unlike its lazy neighbours, so a failure while building it throws out
    // of get.
    MtnGhanaViewModel_MembersInjector.injectClearDatabasesUsecase(instance, clearDatabasesUsecaseProvider.get());
    MtnGhanaViewModel_MembersInjector.injectDownloadUsecase(instance, DoubleCheck.lazy(downloadUsecaseProvider));
    MtnGhanaViewModel_MembersInjector.injectSyncSpecialOffersUsecase(instance, syncSpecialOffersUsecaseProvider.get());
    MtnGhanaViewModel_MembersInjector.injectGetFeatureToggleUsecase(instance, getFeatureToggleUsecaseProvider.get());
    return instance;
  }

  public static MtnGhanaViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<AuthUsecase> authUsecaseProvider, Provider<Session> sessionProvider,
      Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider,
      Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider,
      Provider<GetStripePublicKeyUsecase> stripePublicKeyUsecaseProvider,
      Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider) {
    return new MtnGhanaViewModel_Factory(authRepositoryProvider, authUsecaseProvider, sessionProvider, cacheUserInfoUsecaseProvider, getAbExperimentsUsecaseProvider, stripePublicKeyUsecaseProvider, clearDatabasesUsecaseProvider, downloadUsecaseProvider, syncSpecialOffersUsecaseProvider, getFeatureToggleUsecaseProvider);
  }

  /**
   * Calls the constructor alone. The fields stay unset until the members injector's setters run,
   * which get does right afterwards.
   */
  public static MtnGhanaViewModel newInstance(AuthRepository authRepository, AuthUsecase authUsecase) {
    return new MtnGhanaViewModel(authRepository, authUsecase);
  }
}
