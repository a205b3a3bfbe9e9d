/*
 * Supplies SyncPurchasesUsecase to Dagger from a PaymentRepository, a PrefsRepository and two
 * rx.Scheduler providers. Here the payment provider comes before the prefs provider, the reverse
 * of the access-levels and available-products factories, so argument lists must follow this
 * class's own signatures. The constructor and create() only store the providers. get() resolves
 * all four per call and builds a new use case through newSyncPurchasesUsecase.
 */
package com.lanvivan.domain.usecase.payment;

import com.lanvivan.domain.repository.PaymentRepository;
import com.lanvivan.domain.repository.PrefsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class SyncPurchasesUsecase_Factory implements Factory<SyncPurchasesUsecase> {
  private final Provider<PaymentRepository> paymentRepositoryProvider;

  /**
   * This has a different type from the payment provider, so swapping the two would fail to
   * compile, unlike a swap of the schedulers.
   */
  private final Provider<PrefsRepository> prefsRepositoryProvider;

  private final Provider<Scheduler> schedulerProvider;

  /**
   * This is passed as the fourth constructor argument, after schedulerProvider, which has the same
   * type.
   */
  private final Provider<Scheduler> secondSchedulerProvider;

  public SyncPurchasesUsecase_Factory(
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public SyncPurchasesUsecase get() {
    // Providers are queried left to right. A failure in one stops the rest, and no instance is
    // created.
    return newSyncPurchasesUsecase(
        paymentRepositoryProvider.get(),
        prefsRepositoryProvider.get(),
        schedulerProvider.get(),
        secondSchedulerProvider.get());
  }

  public static SyncPurchasesUsecase_Factory create(
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider) {
    return new SyncPurchasesUsecase_Factory(
        paymentRepositoryProvider,
        prefsRepositoryProvider,
        schedulerProvider,
        secondSchedulerProvider);
  }

  /** Proxies {@link SyncPurchasesUsecase#SyncPurchasesUsecase(PaymentRepository, PrefsRepository, Scheduler, Scheduler)}. */
  public static SyncPurchasesUsecase newSyncPurchasesUsecase(
      PaymentRepository paymentRepository,
      PrefsRepository prefsRepository,
      Scheduler scheduler,
      Scheduler secondScheduler) {
    return new SyncPurchasesUsecase(
        paymentRepository, prefsRepository, scheduler, secondScheduler);
  }
}
