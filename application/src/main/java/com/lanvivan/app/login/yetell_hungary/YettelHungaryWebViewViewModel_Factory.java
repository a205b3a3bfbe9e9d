/*
 * Builds a fully wired YettelHungaryWebViewViewModel each time get() is called, using Dagger's
 * Factory contract. The constructor receives only the auth repository and subscription manager.
 * The eight remaining dependencies are then written straight into fields through the static
 * setters on YettelHungaryWebViewViewModel_MembersInjector. Four of those dependencies are
 * resolved at once, and four are wrapped so they are resolved on first use. The factory holds
 * providers rather than instances, so it can be shared and called repeatedly, and each call yields
 * a new view model.
 */
package com.lanvivan.app.login.yetell_hungary;

import com.lanvivan.account.SessionManager;
import com.lanvivan.app.presenters.payment.usecase.StripePublicKeyUsecase;
import com.lanvivan.domain.repository.AuthRepository;
import com.lanvivan.domain.usecase.common.CacheUserInfoUsecase;
import com.lanvivan.domain.usecase.common.ClearDatabasesUsecase;
import com.lanvivan.domain.usecase.common.SyncSpecialOffersUsecase;
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.usecase.user.GetAbExperimentsUsecase;
import com.lanvivan.domain.utils.subscription.SubscriptionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class YettelHungaryWebViewViewModel_Factory implements Factory<YettelHungaryWebViewViewModel> {
  /**
   * Each field is a provider, not a resolved object, so the dependency graph is consulted on every
   * get() call. The first two feed the constructor and the other eight feed field injection;
   * adding a dependency means adding a field here, a constructor and create() parameter, and a
   * line in get().
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<SubscriptionManager> subscriptionManagerProvider;

  private final Provider<SessionManager> sessionProvider;

  private final Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider;

  private final Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider;

  private final Provider<StripePublicKeyUsecase> stripePublicKeyUsecaseProvider;

  private final Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider;

  private final Provider<DownloadUsecase> downloadUsecaseProvider;

  private final Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider;

  private final Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider;

  /**
   * Only stores the providers and calls get() on none of them, so building the factory creates no
   * dependencies and cannot fail because one of them fails to build.
   */
  public YettelHungaryWebViewViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider,
      Provider<SessionManager> sessionProvider,
      Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider,
      Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider,
      Provider<StripePublicKeyUsecase> stripePublicKeyUsecaseProvider,
      Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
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
  public YettelHungaryWebViewViewModel get() {
    // The constructor runs first, so the eight injected fields are still null while the
    // constructor body executes; code in the view model constructor must not read them. The
    // injections below then run in a fixed order, and any provider that throws aborts the whole
    // get() call.
    YettelHungaryWebViewViewModel instance = newInstance(authRepositoryProvider.get(), subscriptionManagerProvider.get());
    YettelHungaryWebViewViewModel_MembersInjector.injectSession(instance, sessionProvider.get());
    // DoubleCheck.lazy wraps the provider in a Lazy that calls provider.get() at most once, on the
    // first Lazy.get(), and then returns the cached object. The wrapper is new on each factory
    // call, so caching is per view model, not shared across instances.
    YettelHungaryWebViewViewModel_MembersInjector.injectCacheUserInfoUsecase(instance, DoubleCheck.lazy(cacheUserInfoUsecaseProvider));
    YettelHungaryWebViewViewModel_MembersInjector.injectGetAbExperimentsUsecase(instance, DoubleCheck.lazy(getAbExperimentsUsecaseProvider));
    YettelHungaryWebViewViewModel_MembersInjector.injectStripePublicKeyUsecase(instance, DoubleCheck.lazy(stripePublicKeyUsecaseProvider));
    // Resolved eagerly, unlike the Lazy fields above: the object is built now, during view model
    // creation, and a failure here surfaces from this get() call.
    YettelHungaryWebViewViewModel_MembersInjector.injectClearDatabasesUsecase(instance, clearDatabasesUsecaseProvider.get());
    YettelHungaryWebViewViewModel_MembersInjector.injectDownloadUsecase(instance, DoubleCheck.lazy(downloadUsecaseProvider));
    YettelHungaryWebViewViewModel_MembersInjector.injectSyncSpecialOffersUsecase(instance, syncSpecialOffersUsecaseProvider.get());
    YettelHungaryWebViewViewModel_MembersInjector.injectGetFeatureToggleUsecase(instance, getFeatureToggleUsecaseProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the given providers in a new factory; the argument order must
   * match the constructor exactly, since every parameter is a provider of a distinct type but is
   * passed positionally.
   */
  public static YettelHungaryWebViewViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider,
      Provider<SessionManager> sessionProvider,
      Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider,
      Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider,
      Provider<StripePublicKeyUsecase> stripePublicKeyUsecaseProvider,
      Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider) {
    return new YettelHungaryWebViewViewModel_Factory(authRepositoryProvider, subscriptionManagerProvider, sessionProvider, cacheUserInfoUsecaseProvider, getAbExperimentsUsecaseProvider, stripePublicKeyUsecaseProvider, clearDatabasesUsecaseProvider, downloadUsecaseProvider, syncSpecialOffersUsecaseProvider, getFeatureToggleUsecaseProvider);
  }

  /**
   * Runs only the constructor with already-resolved arguments and performs no field injection, so
   * an instance made here alone has every injected field left null.
   */
  public static YettelHungaryWebViewViewModel newInstance(AuthRepository authRepository,
      SubscriptionManager subscriptionManager) {
    return new YettelHungaryWebViewViewModel(authRepository, subscriptionManager);
  }
}
