/*
 * Builds NotifyPaymentFailedUsecase for Dagger from a PaymentRepository provider and two
 * rx.Scheduler providers. The providers are stored as given and resolved only inside get(). get()
 * passes repository, scheduler and secondScheduler, in that order, through the static proxy to the
 * use case constructor.
 */
package com.lanvivan.domain.usecase.payment;

import com.lanvivan.domain.repository.PaymentRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class NotifyPaymentFailedUsecase_Factory implements Factory<NotifyPaymentFailedUsecase> {
  private Provider<PaymentRepository> paymentRepositoryProvider;

  /**
   * This has the same type as secondSchedulerProvider, and only position tells the two apart.
   */
  private Provider<Scheduler> schedulerProvider;

  private Provider<Scheduler> secondSchedulerProvider;

  public NotifyPaymentFailedUsecase_Factory(Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public NotifyPaymentFailedUsecase get() {
    // Every call returns a new use case built from freshly requested provider values, with no null
    // checks.
    return newNotifyPaymentFailedUsecase(
        paymentRepositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  /** Proxies {@link NotifyPaymentFailedUsecase#NotifyPaymentFailedUsecase(PaymentRepository, Scheduler, Scheduler)}. */
  public static NotifyPaymentFailedUsecase newNotifyPaymentFailedUsecase(
      PaymentRepository paymentRepository, Scheduler scheduler, Scheduler secondScheduler) {
    return new NotifyPaymentFailedUsecase(paymentRepository, scheduler, secondScheduler);
  }
}
