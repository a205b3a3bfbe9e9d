/*
 * Creates GooglePlayPaymentPresenter objects from three use cases: syncing purchases, caching user
 * info and reporting a failed payment. The factory stores the providers and resolves all three
 * eagerly on every get(), in that order. It then hands them to newInstance, which calls the
 * constructor, so each call yields a new presenter.
 */
package com.lanvivan.app.presenters.payment;

import com.lanvivan.domain.usecase.common.CacheUserInfoUsecase;
import com.lanvivan.domain.usecase.payment.NotifyPaymentFailedUsecase;
import com.lanvivan.domain.usecase.payment.SyncPurchasesUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GooglePlayPaymentPresenter_Factory implements Factory<GooglePlayPaymentPresenter> {
  /**
   * Unresolved until get(), so building the factory creates none of the use cases.
   */
  private final Provider<SyncPurchasesUsecase> syncPurchasesUsecaseProvider;

  private final Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider;

  private final Provider<NotifyPaymentFailedUsecase> notifyPaymentFailedUsecaseProvider;

  public GooglePlayPaymentPresenter_Factory(
      Provider<SyncPurchasesUsecase> syncPurchasesUsecaseProvider,
      Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider,
      Provider<NotifyPaymentFailedUsecase> notifyPaymentFailedUsecaseProvider) {
    this.syncPurchasesUsecaseProvider = syncPurchasesUsecaseProvider;
    this.cacheUserInfoUsecaseProvider = cacheUserInfoUsecaseProvider;
    this.notifyPaymentFailedUsecaseProvider = notifyPaymentFailedUsecaseProvider;
  }

  @Override
  public GooglePlayPaymentPresenter get() {
    // Nothing is wrapped in Lazy here, so each use case exists as soon as the presenter does. An
    // exception from any provider stops construction.
    return newInstance(syncPurchasesUsecaseProvider.get(), cacheUserInfoUsecaseProvider.get(), notifyPaymentFailedUsecaseProvider.get());
  }

  public static GooglePlayPaymentPresenter newInstance(SyncPurchasesUsecase syncPurchasesUsecase,
      CacheUserInfoUsecase cacheUserInfoUsecase,
      NotifyPaymentFailedUsecase notifyPaymentFailedUsecase) {
    return new GooglePlayPaymentPresenter(syncPurchasesUsecase, cacheUserInfoUsecase, notifyPaymentFailedUsecase);
  }
}
