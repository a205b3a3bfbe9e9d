/*
 * Fills the eight injectable fields of an existing YettelHungaryWebViewViewModel, either all at
 * once through injectMembers or one at a time through the public static setters.
 * YettelHungaryWebViewViewModel_Factory calls those same static setters after constructing the
 * view model, so both paths write the same fields in the same order. Session, database clearing,
 * special-offer sync and feature-toggle dependencies are resolved immediately. Cached-user-info,
 * A/B experiment, Stripe key and download dependencies are stored as Lazy handles. Each setter
 * assigns the field directly, so the target fields must stay visible to this class in the same
 * package.
 */
package com.lanvivan.app.login.yetell_hungary;

import com.lanvivan.account.SessionManager;
import com.lanvivan.app.presenters.payment.usecase.StripePublicKeyUsecase;
import com.lanvivan.domain.usecase.common.CacheUserInfoUsecase;
import com.lanvivan.domain.usecase.common.ClearDatabasesUsecase;
import com.lanvivan.domain.usecase.common.SyncSpecialOffersUsecase;
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.usecase.user.GetAbExperimentsUsecase;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class YettelHungaryWebViewViewModel_MembersInjector implements MembersInjector<YettelHungaryWebViewViewModel> {
  /**
   * Holds the same providers as the factory, minus the two constructor dependencies, which this
   * class never touches because it works on an already built instance.
   */
  private final Provider<SessionManager> sessionProvider;

  private final Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider;

  private final Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider;

  private final Provider<StripePublicKeyUsecase> stripePublicKeyUsecaseProvider;

  private final Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider;

  private final Provider<DownloadUsecase> downloadUsecaseProvider;

  private final Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider;

  private final Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider;

  /**
   * Stores providers only; nothing is resolved until injectMembers runs, so one injector can be
   * reused across many instances.
   */
  public YettelHungaryWebViewViewModel_MembersInjector(Provider<SessionManager> sessionProvider,
      Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider,
      Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider,
      Provider<StripePublicKeyUsecase> stripePublicKeyUsecaseProvider,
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

  /**
   * Returns the injector typed as the MembersInjector interface. The parameter order is positional
   * and must match the constructor.
   */
  public static MembersInjector<YettelHungaryWebViewViewModel> create(
      Provider<SessionManager> sessionProvider,
      Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider,
      Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider,
      Provider<StripePublicKeyUsecase> stripePublicKeyUsecaseProvider,
      Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider) {
    return new YettelHungaryWebViewViewModel_MembersInjector(sessionProvider, cacheUserInfoUsecaseProvider, getAbExperimentsUsecaseProvider, stripePublicKeyUsecaseProvider, clearDatabasesUsecaseProvider, downloadUsecaseProvider, syncSpecialOffersUsecaseProvider, getFeatureToggleUsecaseProvider);
  }

  /**
   * Overwrites every injectable field on the given instance, including any value already set, so
   * calling it twice replaces eager objects with whatever the providers return next and installs
   * fresh Lazy wrappers. This must mirror the sequence in
   * YettelHungaryWebViewViewModel_Factory.get(), or the two creation paths will wire the view
   * model differently.
   */
  @Override
  public void injectMembers(YettelHungaryWebViewViewModel instance) {
    injectSession(instance, sessionProvider.get());
    // DoubleCheck.lazy defers provider.get() until the view model first calls Lazy.get() and then
    // memoizes that one result for this instance.
    injectCacheUserInfoUsecase(instance, DoubleCheck.lazy(cacheUserInfoUsecaseProvider));
    injectGetAbExperimentsUsecase(instance, DoubleCheck.lazy(getAbExperimentsUsecaseProvider));
    injectStripePublicKeyUsecase(instance, DoubleCheck.lazy(stripePublicKeyUsecaseProvider));
    injectClearDatabasesUsecase(instance, clearDatabasesUsecaseProvider.get());
    injectDownloadUsecase(instance, DoubleCheck.lazy(downloadUsecaseProvider));
    injectSyncSpecialOffersUsecase(instance, syncSpecialOffersUsecaseProvider.get());
    injectGetFeatureToggleUsecase(instance, getFeatureToggleUsecaseProvider.get());
  }

  /**
   * The string names the exact field this setter writes, so renaming or retyping the view model
   * field requires changing both the string and the assignment. The setter is a plain field write
   * with no null check, so a null argument is stored as is.
   */
  @InjectedFieldSignature("com.lanvivan.app.login.yetell_hungary.YettelHungaryWebViewViewModel.session")
  public static void injectSession(YettelHungaryWebViewViewModel instance,
      SessionManager session) {
    instance.session = session;
  }

  /**
   * Takes a Lazy, not the use case itself, so the field type in the view model must be
   * Lazy<CacheUserInfoUsecase>; changing it to an eager type needs matching edits here and in both
   * callers.
   */
  @InjectedFieldSignature("com.lanvivan.app.login.yetell_hungary.YettelHungaryWebViewViewModel.cacheUserInfoUsecase")
  public static void injectCacheUserInfoUsecase(YettelHungaryWebViewViewModel instance,
      Lazy<CacheUserInfoUsecase> cacheUserInfoUsecase) {
    instance.cacheUserInfoUsecase = cacheUserInfoUsecase;
  }

  @InjectedFieldSignature("com.lanvivan.app.login.yetell_hungary.YettelHungaryWebViewViewModel.getAbExperimentsUsecase")
  public static void injectGetAbExperimentsUsecase(YettelHungaryWebViewViewModel instance,
      Lazy<GetAbExperimentsUsecase> getAbExperimentsUsecase) {
    instance.getAbExperimentsUsecase = getAbExperimentsUsecase;
  }

  @InjectedFieldSignature("com.lanvivan.app.login.yetell_hungary.YettelHungaryWebViewViewModel.stripePublicKeyUsecase")
  public static void injectStripePublicKeyUsecase(YettelHungaryWebViewViewModel instance,
      Lazy<StripePublicKeyUsecase> stripePublicKeyUsecase) {
    instance.stripePublicKeyUsecase = stripePublicKeyUsecase;
  }

  /**
   * Takes the resolved object, not a Lazy, so the use case already exists by the time it is
   * stored.
   */
  @InjectedFieldSignature("com.lanvivan.app.login.yetell_hungary.YettelHungaryWebViewViewModel.clearDatabasesUsecase")
  public static void injectClearDatabasesUsecase(YettelHungaryWebViewViewModel instance,
      ClearDatabasesUsecase clearDatabasesUsecase) {
    instance.clearDatabasesUsecase = clearDatabasesUsecase;
  }

  @InjectedFieldSignature("com.lanvivan.app.login.yetell_hungary.YettelHungaryWebViewViewModel.downloadUsecase")
  public static void injectDownloadUsecase(YettelHungaryWebViewViewModel instance,
      Lazy<DownloadUsecase> downloadUsecase) {
    instance.downloadUsecase = downloadUsecase;
  }

  @InjectedFieldSignature("com.lanvivan.app.login.yetell_hungary.YettelHungaryWebViewViewModel.syncSpecialOffersUsecase")
  public static void injectSyncSpecialOffersUsecase(YettelHungaryWebViewViewModel instance,
      SyncSpecialOffersUsecase syncSpecialOffersUsecase) {
    instance.syncSpecialOffersUsecase = syncSpecialOffersUsecase;
  }

  /**
   * Last write in both injection sequences; after it returns, every injectable field on the
   * instance has been assigned.
   */
  @InjectedFieldSignature("com.lanvivan.app.login.yetell_hungary.YettelHungaryWebViewViewModel.getFeatureToggleUsecase")
  public static void injectGetFeatureToggleUsecase(YettelHungaryWebViewViewModel instance,
      GetFeatureToggleUsecase getFeatureToggleUsecase) {
    instance.getFeatureToggleUsecase = getFeatureToggleUsecase;
  }
}
