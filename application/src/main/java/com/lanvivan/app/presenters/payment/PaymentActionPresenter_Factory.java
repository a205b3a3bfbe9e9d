/*
 * Creates PaymentActionPresenter objects whose three dependencies all arrive as Lazy handles: the
 * subscription settings link, purchase sync and user-info caching use cases. get() calls no
 * provider; it only wraps each one in DoubleCheck.lazy. A dependency is created the first time the
 * presenter calls get() on its handle, and later calls reuse it.
 */
package com.lanvivan.app.presenters.payment;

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
public final class PaymentActionPresenter_Factory implements Factory<PaymentActionPresenter> {
  private final Provider getSubscriptionSettingsLinkUsecaseProvider;

  private final Provider syncPurchasesUsecaseProvider;

  private final Provider cacheUserInfoUsecaseProvider;

  public PaymentActionPresenter_Factory(Provider getSubscriptionSettingsLinkUsecaseProvider,
      Provider syncPurchasesUsecaseProvider,
      Provider cacheUserInfoUsecaseProvider) {
    this.getSubscriptionSettingsLinkUsecaseProvider = getSubscriptionSettingsLinkUsecaseProvider;
    this.syncPurchasesUsecaseProvider = syncPurchasesUsecaseProvider;
    this.cacheUserInfoUsecaseProvider = cacheUserInfoUsecaseProvider;
  }

  @Override
  public PaymentActionPresenter get() {
    // The three Lazy arguments share one type, so the compiler would accept them in any order. The
    // order must match the constructor by hand.
    return newInstance(DoubleCheck.lazy(getSubscriptionSettingsLinkUsecaseProvider), DoubleCheck.lazy(syncPurchasesUsecaseProvider), DoubleCheck.lazy(cacheUserInfoUsecaseProvider));
  }

  public static PaymentActionPresenter newInstance(Lazy getSubscriptionSettingsLinkUsecase,
      Lazy syncPurchasesUsecase, Lazy cacheUserInfoUsecase) {
    return new PaymentActionPresenter(getSubscriptionSettingsLinkUsecase, syncPurchasesUsecase, cacheUserInfoUsecase);
  }
}
