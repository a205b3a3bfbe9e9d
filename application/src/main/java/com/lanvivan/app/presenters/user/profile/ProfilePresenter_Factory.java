/*
 * Supplies ProfilePresenter instances wired with notifications, subscriptions, achievements, the
 * session manager, user lookup and an edit-profile-link use case. All six dependencies are fetched
 * eagerly in get() and passed in constructor order to newInstance, so none of them reaches the
 * presenter deferred.
 */
package com.lanvivan.app.presenters.user.profile;

import com.lanvivan.account.SessionManager;
import com.lanvivan.domain.usecase.user.GetAchievementUsecase;
import com.lanvivan.domain.usecase.user.GetEditProfileLinkUsecase;
import com.lanvivan.domain.usecase.user.GetNotificationsUsecase;
import com.lanvivan.domain.usecase.user.GetUsersUsecase;
import com.lanvivan.domain.utils.subscription.SubscriptionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  private Provider<GetNotificationsUsecase> getNotificationsUsecaseProvider;

  private Provider<SubscriptionManager> subscriptionManagerProvider;

  private Provider<GetAchievementUsecase> getAchievementUsecaseProvider;

  private Provider<SessionManager> sessionManagerProvider;

  private Provider<GetUsersUsecase> getUsersUsecaseProvider;

  private Provider<GetEditProfileLinkUsecase> getEditProfileLinkUsecaseProvider;

  /**
   * Stores the six providers only; the factory holds no presenter, so it can be reused to build
   * any number of them.
   */
  public ProfilePresenter_Factory(Provider<GetNotificationsUsecase> getNotificationsUsecaseProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider,
      Provider<GetAchievementUsecase> getAchievementUsecaseProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<GetUsersUsecase> getUsersUsecaseProvider,
      Provider<GetEditProfileLinkUsecase> getEditProfileLinkUsecaseProvider) {
    this.getNotificationsUsecaseProvider = getNotificationsUsecaseProvider;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
    this.getAchievementUsecaseProvider = getAchievementUsecaseProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.getUsersUsecaseProvider = getUsersUsecaseProvider;
    this.getEditProfileLinkUsecaseProvider = getEditProfileLinkUsecaseProvider;
  }

  @Override
  public ProfilePresenter get() {
    // Evaluation is left to right, so the notifications provider runs first and the
    // edit-profile-link provider last. If any provider throws, no presenter is built and the later
    // providers are not called.
    return newInstance(
        getNotificationsUsecaseProvider.get(),
        subscriptionManagerProvider.get(),
        getAchievementUsecaseProvider.get(),
        sessionManagerProvider.get(),
        getUsersUsecaseProvider.get(),
        getEditProfileLinkUsecaseProvider.get());
  }

  /**
   * Parameters follow the ProfilePresenter constructor order exactly; SubscriptionManager and
   * SessionManager are passed as given, with no Lazy wrapping.
   */
  public static ProfilePresenter newInstance(GetNotificationsUsecase getNotificationsUsecase,
      SubscriptionManager subscriptionManager, GetAchievementUsecase getAchievementUsecase,
      SessionManager sessionManager, GetUsersUsecase getUsersUsecase,
      GetEditProfileLinkUsecase getEditProfileLinkUsecase) {
    return new ProfilePresenter(getNotificationsUsecase, subscriptionManager, getAchievementUsecase, sessionManager, getUsersUsecase, getEditProfileLinkUsecase);
  }
}
