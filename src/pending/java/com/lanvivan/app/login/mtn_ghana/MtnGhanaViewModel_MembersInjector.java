/*
 * Fills the eight injectable fields of an already constructed view model. injectMembers pulls from
 * the stored providers in a fixed order and hands four of them over as Lazy wrappers, so those
 * dependencies are created on first use rather than at injection time. Each static inject method
 * is a single field assignment, also used by the view model factory, so the factory path and this
 * path write the fields the same way. The create method and the constructor only keep the
 * providers.
 */
package com.lanvivan.app.login.mtn_ghana;

import payments.GetStripePublicKeyUsecase;

import experiments.GetAbExperimentsUsecase;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import session.Session;

import javax.inject.Provider;

import usecase.CacheUserInfoUsecase;
import usecase.ClearDatabasesUsecase;
import usecase.SyncSpecialOffersUsecase;

import features.GetFeatureToggleUsecase;

import downloads.DownloadUsecase;

@DaggerGenerated
public final class MtnGhanaViewModel_MembersInjector implements MembersInjector<MtnGhanaViewModel> {
  /**
   * Providers are kept rather than values, so each injectMembers call gets fresh results from
   * them.
   */
  private final Provider<Session> sessionProvider;

  private final Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider;

  private final Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider;

  private final Provider<GetStripePublicKeyUsecase> stripePublicKeyUsecaseProvider;

  private final Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider;

  private final Provider<DownloadUsecase> downloadUsecaseProvider;

  private final Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider;

  private final Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider;

  public MtnGhanaViewModel_MembersInjector(Provider<Session> sessionProvider,
      Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider,
      Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider,
      Provider<GetStripePublicKeyUsecase> stripePublicKeyUsecaseProvider,
      Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider) {
    this.sessionProvider = sessionProvider;
    this.cacheUserInfoUsecaseProvider = cacheUserInfoUsecaseProvider;
    this.getAbExperimentsUsecaseProvider = getAbExperimentsUsecaseProvider;
    this.stripePublicKeyUsecaseProvider = stripePublicKeyUsecaseProvider;
    this.clearDatabasesUsecaseProvider = clearDatabasesUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.syncSpecialOffersUsecaseProvider = syncSpecialOffersUsecaseProvider;
    this.getFeatureToggleUsecaseProvider = getFeatureToggleUsecaseProvider;
  }

  public static MembersInjector<MtnGhanaViewModel> create(Provider<Session> sessionProvider,
      Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider,
      Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider,
      Provider<GetStripePublicKeyUsecase> stripePublicKeyUsecaseProvider,
      Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider) {
    return new MtnGhanaViewModel_MembersInjector(sessionProvider, cacheUserInfoUsecaseProvider, getAbExperimentsUsecaseProvider, stripePublicKeyUsecaseProvider, clearDatabasesUsecaseProvider, downloadUsecaseProvider, syncSpecialOffersUsecaseProvider, getFeatureToggleUsecaseProvider);
  }

  @Override
  public void injectMembers(MtnGhanaViewModel instance) {
    // A provider that throws stops injection midway, leaving the earlier fields set and the later
    // ones untouched.
    injectSession(instance, sessionProvider.get());
    // Each DoubleCheck.lazy call makes a new Lazy per injection. Its first get calls the provider
    // and every later get returns that same cached object, with locking so concurrent first calls
    // still build only one.
    injectCacheUserInfoUsecase(instance, DoubleCheck.lazy(cacheUserInfoUsecaseProvider));
    injectGetAbExperimentsUsecase(instance, DoubleCheck.lazy(getAbExperimentsUsecaseProvider));
    injectStripePublicKeyUsecase(instance, DoubleCheck.lazy(stripePublicKeyUsecaseProvider));
    // Database clearing, offer sync and the feature toggle are plain values, obtained from their
    // providers during this call.
    injectClearDatabasesUsecase(instance, clearDatabasesUsecaseProvider.get());
    injectDownloadUsecase(instance, DoubleCheck.lazy(downloadUsecaseProvider));
    injectSyncSpecialOffersUsecase(instance, syncSpecialOffersUsecaseProvider.get());
    injectGetFeatureToggleUsecase(instance, getFeatureToggleUsecaseProvider.get());
  }

  /**
   * Public and static so the factory can set the field without holding an injector. The annotation
   * records which field this method writes.
   */
  @InjectedFieldSignature("com.lanvivan.app.login.mtn_ghana.MtnGhanaViewModel.session")
  public static void injectSession(MtnGhanaViewModel instance, Session session) {
    instance.session = session;
  }

  /**
   * Stores the Lazy itself, not its value. The view model must call get on it, and the provider is
   * not touched until then.
   */
  @InjectedFieldSignature("com.lanvivan.app.login.mtn_ghana.MtnGhanaViewModel.cacheUserInfoUsecase")
  public static void injectCacheUserInfoUsecase(MtnGhanaViewModel instance,
      Lazy<CacheUserInfoUsecase> cacheUserInfoUsecase) {
    instance.cacheUserInfoUsecase = cacheUserInfoUsecase;
  }

  @InjectedFieldSignature("com.lanvivan.app.login.mtn_ghana.MtnGhanaViewModel.getAbExperimentsUsecase")
  public static void injectGetAbExperimentsUsecase(MtnGhanaViewModel instance,
      Lazy<GetAbExperimentsUsecase> getAbExperimentsUsecase) {
    instance.getAbExperimentsUsecase = getAbExperimentsUsecase;
  }

  @InjectedFieldSignature("com.lanvivan.app.login.mtn_ghana.MtnGhanaViewModel.stripePublicKeyUsecase")
  public static void injectStripePublicKeyUsecase(MtnGhanaViewModel instance,
      Lazy<GetStripePublicKeyUsecase> stripePublicKeyUsecase) {
    instance.stripePublicKeyUsecase = stripePublicKeyUsecase;
  }

  /**
   * Takes an already resolved instance, so the provider has run before this assignment happens.
   */
  @InjectedFieldSignature("com.lanvivan.app.login.mtn_ghana.MtnGhanaViewModel.clearDatabasesUsecase")
  public static void injectClearDatabasesUsecase(MtnGhanaViewModel instance,
      ClearDatabasesUsecase clearDatabasesUsecase) {
    instance.clearDatabasesUsecase = clearDatabasesUsecase;
  }

  /**
   * Like the other Lazy setters, the download use case is built only when the view model first
   * calls get on this wrapper.
   */
  @InjectedFieldSignature("com.lanvivan.app.login.mtn_ghana.MtnGhanaViewModel.downloadUsecase")
  public static void injectDownloadUsecase(MtnGhanaViewModel instance,
      Lazy<DownloadUsecase> downloadUsecase) {
    instance.downloadUsecase = downloadUsecase;
  }

  @InjectedFieldSignature("com.lanvivan.app.login.mtn_ghana.MtnGhanaViewModel.syncSpecialOffersUsecase")
  public static void injectSyncSpecialOffersUsecase(MtnGhanaViewModel instance,
      SyncSpecialOffersUsecase syncSpecialOffersUsecase) {
    instance.syncSpecialOffersUsecase = syncSpecialOffersUsecase;
  }

  /**
   * This is the last field set by both injection paths. Nothing checks for null, so a null
   * argument is stored as it is.
   */
  @InjectedFieldSignature("com.lanvivan.app.login.mtn_ghana.MtnGhanaViewModel.getFeatureToggleUsecase")
  public static void injectGetFeatureToggleUsecase(MtnGhanaViewModel instance,
      GetFeatureToggleUsecase getFeatureToggleUsecase) {
    instance.getFeatureToggleUsecase = getFeatureToggleUsecase;
  }
}
