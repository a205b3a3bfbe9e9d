/*
 * Builds MainActivityPresenter by constructor injection. The constructor stores five providers,
 * and each get() resolves all of them and passes the results to newMainActivityPresenter, which
 * calls the presenter's constructor. There is no lazy wrapping and no member injection. Every
 * dependency is therefore built before the presenter, and any provider failure stops creation.
 */
package com.lanvivan.app.presenters.main;

import com.lanvivan.account.SessionManager;
import com.lanvivan.domain.usecase.common.GetPostponedSpecialOffersUsecase;
import com.lanvivan.domain.usecase.user.ReadNotificationsUsecase;
import com.lanvivan.domain.utils.subscription.SubscriptionManager;
import com.lanvivan.utils.push.PushManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainActivityPresenter_Factory implements Factory<MainActivityPresenter> {
  private Provider<SubscriptionManager> subscriptionManagerProvider;

  private Provider<ReadNotificationsUsecase> readNotificationsUsecaseProvider;

  private Provider<GetPostponedSpecialOffersUsecase> postponedSpecialOffersUsecaseProvider;

  private Provider<PushManager> pushManagerProvider;

  private Provider<SessionManager> sessionManagerProvider;

  public MainActivityPresenter_Factory(Provider<SubscriptionManager> subscriptionManagerProvider,
      Provider<ReadNotificationsUsecase> readNotificationsUsecaseProvider,
      Provider<GetPostponedSpecialOffersUsecase> postponedSpecialOffersUsecaseProvider,
      Provider<PushManager> pushManagerProvider, Provider<SessionManager> sessionManagerProvider) {
    this.subscriptionManagerProvider = subscriptionManagerProvider;
    this.readNotificationsUsecaseProvider = readNotificationsUsecaseProvider;
    this.postponedSpecialOffersUsecaseProvider = postponedSpecialOffersUsecaseProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers are queried from the subscription
   * manager to the session manager. A failure in one leaves the later providers untouched.
   */
  @Override
  public MainActivityPresenter get() {
    return newMainActivityPresenter(
        subscriptionManagerProvider.get(),
        readNotificationsUsecaseProvider.get(),
        postponedSpecialOffersUsecaseProvider.get(),
        pushManagerProvider.get(),
        sessionManagerProvider.get());
  }

  /**
   * Lets code outside the factory build the presenter from ready instances. Each parameter has a
   * distinct type, so the compiler rejects a swapped argument.
   */
  public static MainActivityPresenter newMainActivityPresenter(
      SubscriptionManager subscriptionManager,
      ReadNotificationsUsecase readNotificationsUsecase,
      GetPostponedSpecialOffersUsecase postponedSpecialOffersUsecase,
      PushManager pushManager,
      SessionManager sessionManager) {
    return new MainActivityPresenter(
        subscriptionManager,
        readNotificationsUsecase,
        postponedSpecialOffersUsecase,
        pushManager,
        sessionManager);
  }
}
