/*
 * Creates GetPromocodeLinkUsecase for Dagger from one PaymentRepository provider and two
 * rx.Scheduler providers. The constructor keeps the providers unresolved. get() resolves them on
 * each call and hands them to the static proxy, which constructs the use case.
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
public final class GetPromocodeLinkUsecase_Factory implements Factory<GetPromocodeLinkUsecase> {
  private Provider<PaymentRepository> paymentRepositoryProvider;

  /**
   * This is the first of two same-typed scheduler providers, and their order here must mirror the
   * use case constructor's parameter order.
   */
  private Provider<Scheduler> schedulerProvider;

  private Provider<Scheduler> secondSchedulerProvider;

  public GetPromocodeLinkUsecase_Factory(Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public GetPromocodeLinkUsecase get() {
    // No instance is cached. A caller that needs one shared use case must keep the returned object
    // itself.
    return newGetPromocodeLinkUsecase(
        paymentRepositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  /** Proxies {@link GetPromocodeLinkUsecase#GetPromocodeLinkUsecase(PaymentRepository, Scheduler, Scheduler)}. */
  public static GetPromocodeLinkUsecase newGetPromocodeLinkUsecase(
      PaymentRepository paymentRepository, Scheduler scheduler, Scheduler secondScheduler) {
    return new GetPromocodeLinkUsecase(paymentRepository, scheduler, secondScheduler);
  }
}
