/*
 * Builds YettelHungaryViewModel objects and fills their fields in one step. get() fetches an
 * AuthRepository and an AuthUsecase for the constructor through newInstance. It then assigns the
 * other eight fields by calling the static methods of YettelHungaryViewModel_MembersInjector, in
 * the same order that injector's injectMembers uses. The constructor values and four of the fields
 * come from Provider.get() at build time, and the remaining four are wrapped in DoubleCheck Lazy
 * objects. Each get() call produces a new view model.
 */
package com.lanvivan.app.login.yetell_hungary;

import com.lanvivan.account.SessionManager;
import com.lanvivan.app.presenters.payment.usecase.StripePublicKeyUsecase;
import com.lanvivan.domain.repository.AuthRepository;
import com.lanvivan.domain.usecase.auth.AuthUsecase;
import com.lanvivan.domain.usecase.common.CacheUserInfoUsecase;
import com.lanvivan.domain.usecase.common.ClearDatabasesUsecase;
import com.lanvivan.domain.usecase.common.SyncSpecialOffersUsecase;
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.usecase.user.GetAbExperimentsUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class YettelHungaryViewModel_Factory implements Factory<YettelHungaryViewModel> {
  /**
   * Only this provider and authUsecaseProvider feed the constructor; the other eight serve field
   * injection and must match the field set of YettelHungaryViewModel_MembersInjector.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<AuthUsecase> authUsecaseProvider;

  private final Provider<SessionManager> sessionProvider;

  private final Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider;

  private final Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider;

  private final Provider<StripePublicKeyUsecase> stripePublicKeyUsecaseProvider;

  private final Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider;

  private final Provider<DownloadUsecase> downloadUsecaseProvider;

  private final Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider;

  private final Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider;

  public YettelHungaryViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<AuthUsecase> authUsecaseProvider, Provider<SessionManager> sessionProvider,
      Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider,
      Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider,
      Provider<StripePublicKeyUsecase> stripePublicKeyUsecaseProvider,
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
  public YettelHungaryViewModel get() {
    // The constructor runs before any field below is set, so code inside the constructor sees
    // session and the use case fields still unassigned.
    YettelHungaryViewModel instance = newInstance(authRepositoryProvider.get(), authUsecaseProvider.get());
    YettelHungaryViewModel_MembersInjector.injectSession(instance, sessionProvider.get());
    // New Lazy wrappers are made on each get(), so caching is per view model: the first read on an
    // instance calls the provider, and later reads on that same instance reuse the result.
    YettelHungaryViewModel_MembersInjector.injectCacheUserInfoUsecase(instance, DoubleCheck.lazy(cacheUserInfoUsecaseProvider));
    YettelHungaryViewModel_MembersInjector.injectGetAbExperimentsUsecase(instance, DoubleCheck.lazy(getAbExperimentsUsecaseProvider));
    YettelHungaryViewModel_MembersInjector.injectStripePublicKeyUsecase(instance, DoubleCheck.lazy(stripePublicKeyUsecaseProvider));
    // Eager provider calls happen inside get(), so a failing dependency makes get() throw and no
    // instance is returned.
    YettelHungaryViewModel_MembersInjector.injectClearDatabasesUsecase(instance, clearDatabasesUsecaseProvider.get());
    YettelHungaryViewModel_MembersInjector.injectDownloadUsecase(instance, DoubleCheck.lazy(downloadUsecaseProvider));
    YettelHungaryViewModel_MembersInjector.injectSyncSpecialOffersUsecase(instance, syncSpecialOffersUsecaseProvider.get());
    YettelHungaryViewModel_MembersInjector.injectGetFeatureToggleUsecase(instance, getFeatureToggleUsecaseProvider.get());
    // Returned fully injected, so callers need no separate injectMembers call; running one anyway
    // would fetch and overwrite all eight fields again.
    return instance;
  }

  /**
   * Static counterpart of the constructor; it stores the providers without calling them, so
   * nothing is built until get().
   */
  public static YettelHungaryViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider, Provider<AuthUsecase> authUsecaseProvider,
      Provider<SessionManager> sessionProvider,
      Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider,
      Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider,
      Provider<StripePublicKeyUsecase> stripePublicKeyUsecaseProvider,
      Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider) {
    return new YettelHungaryViewModel_Factory(authRepositoryProvider, authUsecaseProvider, sessionProvider, cacheUserInfoUsecaseProvider, getAbExperimentsUsecaseProvider, stripePublicKeyUsecaseProvider, clearDatabasesUsecaseProvider, downloadUsecaseProvider, syncSpecialOffersUsecaseProvider, getFeatureToggleUsecaseProvider);
  }

  /**
   * Calls only the constructor and injects no fields, so an object made here has session and the
   * use case fields unset until something injects them.
   */
  public static YettelHungaryViewModel newInstance(AuthRepository authRepository,
      AuthUsecase authUsecase) {
    return new YettelHungaryViewModel(authRepository, authUsecase);
  }
}
