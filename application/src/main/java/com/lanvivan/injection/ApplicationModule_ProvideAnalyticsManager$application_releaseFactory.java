/*
 * Supplies the app's AnalyticsManager by handing a SessionManager, Context, SubscriptionManager
 * and PrefsRepository to ApplicationModule.provideAnalyticsManager$application_release. All
 * dependencies are held as final Providers and read only when get() runs, so building the factory
 * triggers none of them. create() and the public constructor give equivalent factories, and the
 * static proxy makes the same call for code that already has the four values. The Singleton scope
 * recorded on the class is not applied here, since get() runs the module method on every call.
 */
package com.lanvivan.injection;

import android.content.Context;

import com.lanvivan.account.SessionManager;
import com.lanvivan.analytics.AnalyticsManager;
import com.lanvivan.domain.repository.PrefsRepository;
import com.lanvivan.domain.utils.subscription.SubscriptionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideAnalyticsManager$application_releaseFactory implements Factory<AnalyticsManager> {
  private final ApplicationModule module;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SubscriptionManager> subscriptionManagerProvider;

  private final Provider<PrefsRepository> prefsRepositoryProvider;

  public ApplicationModule_ProvideAnalyticsManager$application_releaseFactory(
      ApplicationModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<Context> contextProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider,
      Provider<PrefsRepository> prefsRepositoryProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.contextProvider = contextProvider;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
  }

  @Override
  public AnalyticsManager get() {
    // Inputs are fetched in parameter order, session first and prefs last. A null result then
    // throws NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(module.provideAnalyticsManager$application_release(
        sessionManagerProvider.get(),
        contextProvider.get(),
        subscriptionManagerProvider.get(),
        prefsRepositoryProvider.get()));
  }

  /**
   * Does nothing beyond the constructor; no argument is checked for null here.
   */
  public static ApplicationModule_ProvideAnalyticsManager$application_releaseFactory create(
      ApplicationModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<Context> contextProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider,
      Provider<PrefsRepository> prefsRepositoryProvider) {
    return new ApplicationModule_ProvideAnalyticsManager$application_releaseFactory(
        module, sessionManagerProvider, contextProvider, subscriptionManagerProvider, prefsRepositoryProvider);
  }

  /** Proxies {@link ApplicationModule#provideAnalyticsManager$application_release(SessionManager, Context, SubscriptionManager, PrefsRepository)}. */
  public static AnalyticsManager provideAnalyticsManager$application_release(
      ApplicationModule instance,
      SessionManager sessionManager,
      Context context,
      SubscriptionManager subscriptionManager,
      PrefsRepository prefsRepository) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideAnalyticsManager$application_release(sessionManager, context, subscriptionManager, prefsRepository));
  }
}
