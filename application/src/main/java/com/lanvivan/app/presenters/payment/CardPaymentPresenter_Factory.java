/*
 * Builds CardPaymentPresenter in two steps: constructor injection through newInstance, then field
 * injection of the SessionManager through CardPaymentPresenter_MembersInjector. The first two
 * dependencies are wrapped in Lazy via DoubleCheck, so their providers are not called until the
 * presenter first asks for them. After that first call the value is cached. The cache-user-info
 * and available-products use cases are resolved eagerly on each get().
 */
package com.lanvivan.app.presenters.payment;

import com.lanvivan.account.SessionManager;
import com.lanvivan.domain.usecase.common.CacheUserInfoUsecase;
import com.lanvivan.domain.usecase.payment.GetAvailableProductsUsecase;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CardPaymentPresenter_Factory implements Factory<CardPaymentPresenter> {
  private final Provider stripePublicKeyUsecaseProvider;

  private final Provider stripeSubscriptionUsecaseProvider;

  private final Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider;

  private final Provider<GetAvailableProductsUsecase> availableProductsUsecaseProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public CardPaymentPresenter_Factory(Provider stripePublicKeyUsecaseProvider,
      Provider stripeSubscriptionUsecaseProvider,
      Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider,
      Provider<GetAvailableProductsUsecase> availableProductsUsecaseProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.stripePublicKeyUsecaseProvider = stripePublicKeyUsecaseProvider;
    this.stripeSubscriptionUsecaseProvider = stripeSubscriptionUsecaseProvider;
    this.cacheUserInfoUsecaseProvider = cacheUserInfoUsecaseProvider;
    this.availableProductsUsecaseProvider = availableProductsUsecaseProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public CardPaymentPresenter get() {
    // The two Lazy arguments have the same type, so swapping them would still compile; they must
    // be kept in the constructor's order by hand.
    CardPaymentPresenter instance = newInstance(DoubleCheck.lazy(stripePublicKeyUsecaseProvider), DoubleCheck.lazy(stripeSubscriptionUsecaseProvider), cacheUserInfoUsecaseProvider.get(), availableProductsUsecaseProvider.get());
    // The session is set only after the constructor returns, so code running inside the
    // constructor cannot rely on the injected value.
    CardPaymentPresenter_MembersInjector.injectSession(instance, sessionManagerProvider.get());
    // The instance is returned only after field injection, so callers of get() always receive it
    // with the session already set.
    return instance;
  }

  public static CardPaymentPresenter newInstance(Lazy stripePublicKeyUsecase,
      Lazy stripeSubscriptionUsecase,
      CacheUserInfoUsecase cacheUserInfoUsecase,
      GetAvailableProductsUsecase availableProductsUsecase) {
    return new CardPaymentPresenter(stripePublicKeyUsecase, stripeSubscriptionUsecase, cacheUserInfoUsecase, availableProductsUsecase);
  }
}
