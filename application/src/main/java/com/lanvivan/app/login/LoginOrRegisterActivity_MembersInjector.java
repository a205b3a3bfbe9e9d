/*
 * Injects two fields into a LoginOrRegisterActivity: a LoginOrRegisterPresenter and a
 * SubscriptionManager. Each has its own provider and its own static setter. injectMembers resolves
 * them in a fixed order, presenter first, then subscription manager.
 */
package com.lanvivan.app.login;

import com.lanvivan.app.presenters.login.LoginOrRegisterPresenter;
import com.lanvivan.domain.utils.subscription.SubscriptionManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class LoginOrRegisterActivity_MembersInjector implements MembersInjector<LoginOrRegisterActivity> {
  private final Provider<LoginOrRegisterPresenter> presenterProvider;

  private final Provider<SubscriptionManager> subscriptionManagerProvider;

  public LoginOrRegisterActivity_MembersInjector(
      Provider<LoginOrRegisterPresenter> presenterProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
  }

  @Override
  public void injectMembers(LoginOrRegisterActivity instance) {
    // The presenter is resolved and assigned before the subscription manager provider is called.
    // If that second provider throws, the activity is left with a presenter but no subscription
    // manager.
    injectPresenter(instance, presenterProvider.get());
    injectSubscriptionManager(instance, subscriptionManagerProvider.get());
  }

  public static void injectPresenter(LoginOrRegisterActivity instance,
      LoginOrRegisterPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Can be called on its own to set only the subscription manager, leaving the presenter
   * untouched.
   */
  public static void injectSubscriptionManager(LoginOrRegisterActivity instance,
      SubscriptionManager subscriptionManager) {
    // Plain field assignment, so the field must stay reachable from this package.
    instance.subscriptionManager = subscriptionManager;
  }
}
