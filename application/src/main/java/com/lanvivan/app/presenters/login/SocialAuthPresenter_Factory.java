/*
 * Builds SocialAuthPresenter objects for Dagger. The constructor stores nine providers. Each get()
 * call creates a bare presenter and then sets its members, one at a time, through the static
 * methods of BaseAuthPresenter_MembersInjector. Four providers are resolved at once with get().
 * The other five are wrapped by DoubleCheck.lazy and resolved only when the presenter first uses
 * them. Construction has to come first, because every injector call takes the new instance as its
 * target.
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

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SocialAuthPresenter_Factory implements Factory<SocialAuthPresenter> {
  /**
   * Resolved eagerly on every get(). The clear-databases, special-offers and feature-toggle
   * providers follow the same pattern.
   */
  private Provider<SessionManager> sessionManagerProvider;

  /**
   * This is a raw Provider with no type argument, so the compiler cannot check that it yields what
   * injectAuthUsecase expects. The same holds for every other raw provider field here.
   */
  private Provider authUsecaseProvider;

  private Provider stripePublicKeyUsecaseProvider;

  private Provider cacheUserInfoUsecaseProvider;

  private Provider abExperimentsUsecaseProvider;

  private Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider;

  private Provider downloadUsecaseProvider;

  private Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider;

  private Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider;

  public SocialAuthPresenter_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider authUsecaseProvider, Provider stripePublicKeyUsecaseProvider, Provider cacheUserInfoUsecaseProvider,
      Provider abExperimentsUsecaseProvider, Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider,
      Provider downloadUsecaseProvider, Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.authUsecaseProvider = authUsecaseProvider;
    this.stripePublicKeyUsecaseProvider = stripePublicKeyUsecaseProvider;
    this.cacheUserInfoUsecaseProvider = cacheUserInfoUsecaseProvider;
    this.abExperimentsUsecaseProvider = abExperimentsUsecaseProvider;
    this.clearDatabasesUsecaseProvider = clearDatabasesUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.syncSpecialOffersUsecaseProvider = syncSpecialOffersUsecaseProvider;
    this.getFeatureToggleUsecaseProvider = getFeatureToggleUsecaseProvider;
  }

  @Override
  public SocialAuthPresenter get() {
    // The presenter exists here with no dependencies set. It only becomes usable after the
    // injector calls below run.
    SocialAuthPresenter instance = newInstance();
    BaseAuthPresenter_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    // DoubleCheck.lazy returns a Lazy that calls authUsecaseProvider.get() at most once, on first
    // use, and then caches the result. Each get() builds a new Lazy, so the cache belongs to this
    // presenter's wrapper only.
    BaseAuthPresenter_MembersInjector.injectAuthUsecase(
        instance, DoubleCheck.lazy(authUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectStripePublicKeyUsecase(
        instance, DoubleCheck.lazy(stripePublicKeyUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectCacheUserInfoUsecase(
        instance, DoubleCheck.lazy(cacheUserInfoUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectAbExperimentsUsecase(
        instance, DoubleCheck.lazy(abExperimentsUsecaseProvider));
    // Unlike the lazy members, this get() runs now, so a failure while building the
    // clear-databases use case surfaces during presenter creation.
    BaseAuthPresenter_MembersInjector.injectClearDatabasesUsecase(
        instance, clearDatabasesUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectDownloadUsecase(
        instance, DoubleCheck.lazy(downloadUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectSyncSpecialOffersUsecase(
        instance, syncSpecialOffersUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectFeatureToggleUsecase(
        instance, getFeatureToggleUsecaseProvider.get());
    return instance;
  }

  /**
   * Returns a presenter with none of its members set. Code that calls this directly must inject
   * the members itself, for example with SocialAuthPresenter_MembersInjector.
   */
  public static SocialAuthPresenter newInstance() {
    return new SocialAuthPresenter();
  }
}
