/*
 * Supplies GetFeatureProductUsecase to Dagger from a PaymentRepository provider and two
 * rx.Scheduler providers. get() reads each provider once, in the order repository, scheduler,
 * secondScheduler. It forwards the values through newGetFeatureProductUsecase, which invokes the
 * use case constructor, so every call returns a separate instance.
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
public final class GetFeatureProductUsecase_Factory implements Factory<GetFeatureProductUsecase> {
  private Provider<PaymentRepository> paymentRepositoryProvider;

  /**
   * This fills the use case's first Scheduler parameter, and secondSchedulerProvider fills the
   * second. Both have the same type, so reordering them silently changes which scheduler the use
   * case uses for each role.
   */
  private Provider<Scheduler> schedulerProvider;

  private Provider<Scheduler> secondSchedulerProvider;

  public GetFeatureProductUsecase_Factory(Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public GetFeatureProductUsecase get() {
    return newGetFeatureProductUsecase(
        paymentRepositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  /** Proxies {@link GetFeatureProductUsecase#GetFeatureProductUsecase(PaymentRepository, Scheduler, Scheduler)}. */
  public static GetFeatureProductUsecase newGetFeatureProductUsecase(
      PaymentRepository paymentRepository, Scheduler scheduler, Scheduler secondScheduler) {
    return new GetFeatureProductUsecase(paymentRepository, scheduler, secondScheduler);
  }
}
