/*
 * Builds a SettingsPresenter from eleven dependencies covering subscriptions, the session,
 * purchase sync, several link lookups, users, user context, feature toggles and a library language
 * chooser helper. The constructor keeps one provider for each without resolving any; get()
 * resolves all eleven in declaration order and hands them to newInstance, the only place that
 * calls the presenter constructor. Every get() yields a new presenter, and the factory holds no
 * state beyond its providers.
 */
package com.lanvivan.app.presenters.settings;

import com.lanvivan.account.SessionManager;
import com.lanvivan.domain.usecase.common.GetUserContextUsecase;
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase;
import com.lanvivan.domain.usecase.payment.GetFamilySubscriptionSettingsLinkUsecase;
import com.lanvivan.domain.usecase.payment.GetPromocodeLinkUsecase;
import com.lanvivan.domain.usecase.payment.GetSubscriptionSettingsLinkUsecase;
import com.lanvivan.domain.usecase.payment.SyncPurchasesUsecase;
import com.lanvivan.domain.usecase.user.GetDeviceSettingsLinkUsecase;
import com.lanvivan.domain.usecase.user.GetUsersUsecase;
import com.lanvivan.domain.utils.subscription.SubscriptionManager;
import com.lanvivan.utils.LibraryLanguageChooserAvailabilityHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  // Provider fields are written once in the constructor and read only by get(), which calls each
  // of them once per invocation.
  private Provider<SubscriptionManager> subscriptionManagerProvider;

  private Provider<SessionManager> sessionManagerProvider;

  private Provider<SyncPurchasesUsecase> syncPurchasesUsecaseProvider;

  private Provider<GetPromocodeLinkUsecase> promocodeLinkUsecaseProvider;

  private Provider<GetUsersUsecase> usersUsecaseProvider;

  private Provider<GetFamilySubscriptionSettingsLinkUsecase> familySubscriptionSettingsLinkUsecaseProvider;

  private Provider<GetSubscriptionSettingsLinkUsecase> subscriptionSettingsLinkUsecaseProvider;

  private Provider<GetDeviceSettingsLinkUsecase> deviceSettingsLinkUsecaseProvider;

  private Provider<GetUserContextUsecase> userContextUsecaseProvider;

  private Provider<GetFeatureToggleUsecase> featureToggleUsecaseProvider;

  private Provider<LibraryLanguageChooserAvailabilityHelper> libraryLanguageChooserAvailabilityHelperProvider;

  // Accepts one provider per presenter dependency in the same order newInstance expects them; none
  // is invoked here, so constructing the factory cannot fail on an unavailable dependency, and a
  // null provider goes unnoticed until get() dereferences it.
  public SettingsPresenter_Factory(Provider<SubscriptionManager> subscriptionManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SyncPurchasesUsecase> syncPurchasesUsecaseProvider,
      Provider<GetPromocodeLinkUsecase> promocodeLinkUsecaseProvider,
      Provider<GetUsersUsecase> usersUsecaseProvider,
      Provider<GetFamilySubscriptionSettingsLinkUsecase> familySubscriptionSettingsLinkUsecaseProvider,
      Provider<GetSubscriptionSettingsLinkUsecase> subscriptionSettingsLinkUsecaseProvider,
      Provider<GetDeviceSettingsLinkUsecase> deviceSettingsLinkUsecaseProvider,
      Provider<GetUserContextUsecase> userContextUsecaseProvider,
      Provider<GetFeatureToggleUsecase> featureToggleUsecaseProvider,
      Provider<LibraryLanguageChooserAvailabilityHelper> libraryLanguageChooserAvailabilityHelperProvider) {
    this.subscriptionManagerProvider = subscriptionManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.syncPurchasesUsecaseProvider = syncPurchasesUsecaseProvider;
    this.promocodeLinkUsecaseProvider = promocodeLinkUsecaseProvider;
    this.usersUsecaseProvider = usersUsecaseProvider;
    this.familySubscriptionSettingsLinkUsecaseProvider = familySubscriptionSettingsLinkUsecaseProvider;
    this.subscriptionSettingsLinkUsecaseProvider = subscriptionSettingsLinkUsecaseProvider;
    this.deviceSettingsLinkUsecaseProvider = deviceSettingsLinkUsecaseProvider;
    this.userContextUsecaseProvider = userContextUsecaseProvider;
    this.featureToggleUsecaseProvider = featureToggleUsecaseProvider;
    this.libraryLanguageChooserAvailabilityHelperProvider = libraryLanguageChooserAvailabilityHelperProvider;
  }

  // Static entry point for building the presenter from already resolved objects; the eleven
  // arguments are forwarded positionally, so their order must match the SettingsPresenter
  // constructor's parameter list. Adding a dependency means extending this method, the
  // constructor, the fields and get() together.
  public static SettingsPresenter newInstance(SubscriptionManager subscriptionManager,
      SessionManager sessionManager,
      SyncPurchasesUsecase syncPurchasesUsecase,
      GetPromocodeLinkUsecase promocodeLinkUsecase,
      GetUsersUsecase usersUsecase,
      GetFamilySubscriptionSettingsLinkUsecase familySubscriptionSettingsLinkUsecase,
      GetSubscriptionSettingsLinkUsecase subscriptionSettingsLinkUsecase,
      GetDeviceSettingsLinkUsecase deviceSettingsLinkUsecase,
      GetUserContextUsecase userContextUsecase,
      GetFeatureToggleUsecase featureToggleUsecase,
      LibraryLanguageChooserAvailabilityHelper libraryLanguageChooserAvailabilityHelper) {
    return new SettingsPresenter(
        subscriptionManager,
        sessionManager,
        syncPurchasesUsecase,
        promocodeLinkUsecase,
        usersUsecase,
        familySubscriptionSettingsLinkUsecase,
        subscriptionSettingsLinkUsecase,
        deviceSettingsLinkUsecase,
        userContextUsecase,
        featureToggleUsecase,
        libraryLanguageChooserAvailabilityHelper);
  }

  @Override
  public SettingsPresenter get() {
    // Arguments are evaluated left to right, so the subscription manager provider is called first
    // and the language chooser helper provider last. If, for example, the fifth provider (the
    // users use case) throws, the first four results are discarded, the remaining six providers
    // are never called and no presenter is returned.
    return newInstance(
        subscriptionManagerProvider.get(),
        sessionManagerProvider.get(),
        syncPurchasesUsecaseProvider.get(),
        promocodeLinkUsecaseProvider.get(),
        usersUsecaseProvider.get(),
        familySubscriptionSettingsLinkUsecaseProvider.get(),
        subscriptionSettingsLinkUsecaseProvider.get(),
        deviceSettingsLinkUsecaseProvider.get(),
        userContextUsecaseProvider.get(),
        featureToggleUsecaseProvider.get(),
        libraryLanguageChooserAvailabilityHelperProvider.get());
  }
}
