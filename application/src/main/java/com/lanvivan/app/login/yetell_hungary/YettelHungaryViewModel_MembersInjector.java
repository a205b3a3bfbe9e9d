/*
 * Fills the dependency fields of an existing YettelHungaryViewModel from eight providers.
 * injectMembers calls one static inject method per field, and each method is a direct assignment.
 * Four fields get a value fetched at once with Provider.get(), and four get a DoubleCheck Lazy
 * that puts off the provider call until first use. YettelHungaryViewModel_Factory calls these
 * static methods itself after construction, so a change to a method's name or parameter type has
 * to be matched there.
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
public final class YettelHungaryViewModel_MembersInjector implements MembersInjector<YettelHungaryViewModel> {
  /**
   * Held as providers and asked again on each injectMembers call; this class itself caches nothing
   * between injections.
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
   * Stores the providers without calling any of them, so creating the injector has no side effects
   * on the dependencies.
   */
  public YettelHungaryViewModel_MembersInjector(Provider<SessionManager> sessionProvider,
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
   * Static equivalent of the constructor; it performs no null checks on the providers it receives.
   */
  public static MembersInjector<YettelHungaryViewModel> create(
      Provider<SessionManager> sessionProvider,
      Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider,
      Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider,
      Provider<StripePublicKeyUsecase> stripePublicKeyUsecaseProvider,
      Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider) {
    return new YettelHungaryViewModel_MembersInjector(sessionProvider, cacheUserInfoUsecaseProvider, getAbExperimentsUsecaseProvider, stripePublicKeyUsecaseProvider, clearDatabasesUsecaseProvider, downloadUsecaseProvider, syncSpecialOffersUsecaseProvider, getFeatureToggleUsecaseProvider);
  }

  /**
   * Assigns fields in the same order as YettelHungaryViewModel_Factory.get(). Only the eager get()
   * calls can throw here, and a throw leaves every later field unset.
   */
  @Override
  public void injectMembers(YettelHungaryViewModel instance) {
    injectSession(instance, sessionProvider.get());
    // A new DoubleCheck wrapper is made per injection. For example, one view model reading this
    // twice calls the provider once, while two view models doing the same call it twice.
    injectCacheUserInfoUsecase(instance, DoubleCheck.lazy(cacheUserInfoUsecaseProvider));
    injectGetAbExperimentsUsecase(instance, DoubleCheck.lazy(getAbExperimentsUsecaseProvider));
    injectStripePublicKeyUsecase(instance, DoubleCheck.lazy(stripePublicKeyUsecaseProvider));
    // Resolved now rather than lazily, so building this use case is part of the cost and failure
    // surface of injection itself.
    injectClearDatabasesUsecase(instance, clearDatabasesUsecaseProvider.get());
    injectDownloadUsecase(instance, DoubleCheck.lazy(downloadUsecaseProvider));
    injectSyncSpecialOffersUsecase(instance, syncSpecialOffersUsecaseProvider.get());
    injectGetFeatureToggleUsecase(instance, getFeatureToggleUsecaseProvider.get());
  }

  /**
   * Public and static so the factory can set this field right after construction; it writes the
   * field directly, so the field must stay visible to this package.
   */
  @InjectedFieldSignature("com.lanvivan.app.login.yetell_hungary.YettelHungaryViewModel.session")
  public static void injectSession(YettelHungaryViewModel instance, SessionManager session) {
    instance.session = session;
  }

  /**
   * The parameter is a Lazy, so the view model field must have the type Lazy<CacheUserInfoUsecase>
   * for this assignment to compile.
   */
  @InjectedFieldSignature("com.lanvivan.app.login.yetell_hungary.YettelHungaryViewModel.cacheUserInfoUsecase")
  public static void injectCacheUserInfoUsecase(YettelHungaryViewModel instance,
      Lazy<CacheUserInfoUsecase> cacheUserInfoUsecase) {
    instance.cacheUserInfoUsecase = cacheUserInfoUsecase;
  }

  @InjectedFieldSignature("com.lanvivan.app.login.yetell_hungary.YettelHungaryViewModel.getAbExperimentsUsecase")
  public static void injectGetAbExperimentsUsecase(YettelHungaryViewModel instance,
      Lazy<GetAbExperimentsUsecase> getAbExperimentsUsecase) {
    instance.getAbExperimentsUsecase = getAbExperimentsUsecase;
  }

  @InjectedFieldSignature("com.lanvivan.app.login.yetell_hungary.YettelHungaryViewModel.stripePublicKeyUsecase")
  public static void injectStripePublicKeyUsecase(YettelHungaryViewModel instance,
      Lazy<StripePublicKeyUsecase> stripePublicKeyUsecase) {
    instance.stripePublicKeyUsecase = stripePublicKeyUsecase;
  }

  /**
   * Takes a ready object, matching the eager get() used for this field in injectMembers and in the
   * factory.
   */
  @InjectedFieldSignature("com.lanvivan.app.login.yetell_hungary.YettelHungaryViewModel.clearDatabasesUsecase")
  public static void injectClearDatabasesUsecase(YettelHungaryViewModel instance,
      ClearDatabasesUsecase clearDatabasesUsecase) {
    instance.clearDatabasesUsecase = clearDatabasesUsecase;
  }

  @InjectedFieldSignature("com.lanvivan.app.login.yetell_hungary.YettelHungaryViewModel.downloadUsecase")
  public static void injectDownloadUsecase(YettelHungaryViewModel instance,
      Lazy<DownloadUsecase> downloadUsecase) {
    instance.downloadUsecase = downloadUsecase;
  }

  @InjectedFieldSignature("com.lanvivan.app.login.yetell_hungary.YettelHungaryViewModel.syncSpecialOffersUsecase")
  public static void injectSyncSpecialOffersUsecase(YettelHungaryViewModel instance,
      SyncSpecialOffersUsecase syncSpecialOffersUsecase) {
    instance.syncSpecialOffersUsecase = syncSpecialOffersUsecase;
  }

  /**
   * Stores whatever the provider returned without a null check; this is the final field set by
   * injectMembers and by the factory.
   */
  @InjectedFieldSignature("com.lanvivan.app.login.yetell_hungary.YettelHungaryViewModel.getFeatureToggleUsecase")
  public static void injectGetFeatureToggleUsecase(YettelHungaryViewModel instance,
      GetFeatureToggleUsecase getFeatureToggleUsecase) {
    instance.getFeatureToggleUsecase = getFeatureToggleUsecase;
  }
}
