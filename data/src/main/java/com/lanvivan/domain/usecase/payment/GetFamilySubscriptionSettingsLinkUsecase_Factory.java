/*
 * Builds GetFamilySubscriptionSettingsLinkUsecase for Dagger from a PaymentRepository provider and
 * two io.reactivex (RxJava 2) Scheduler providers. The other scheduler-using payment factories in
 * this package take rx.Scheduler instead. The providers are stored at construction and resolved
 * only in get(), which passes repository, scheduler and secondScheduler, in that order, to the
 * static proxy.
 */
package com.lanvivan.domain.usecase.payment;

import com.lanvivan.domain.repository.PaymentRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class GetFamilySubscriptionSettingsLinkUsecase_Factory implements Factory<GetFamilySubscriptionSettingsLinkUsecase> {
  private Provider<PaymentRepository> paymentRepositoryProvider;

  /**
   * This must be bound to io.reactivex.Scheduler, because an rx.Scheduler binding would not
   * satisfy this type.
   */
  private Provider<Scheduler> schedulerProvider;

  private Provider<Scheduler> secondSchedulerProvider;

  public GetFamilySubscriptionSettingsLinkUsecase_Factory(
      Provider<PaymentRepository> paymentRepositoryProvider, Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public GetFamilySubscriptionSettingsLinkUsecase get() {
    // Each call resolves the three providers afresh and returns a new use case.
    return newGetFamilySubscriptionSettingsLinkUsecase(
        paymentRepositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  /** Proxies {@link GetFamilySubscriptionSettingsLinkUsecase#GetFamilySubscriptionSettingsLinkUsecase(PaymentRepository, Scheduler, Scheduler)}. */
  public static GetFamilySubscriptionSettingsLinkUsecase newGetFamilySubscriptionSettingsLinkUsecase(
      PaymentRepository paymentRepository, Scheduler scheduler, Scheduler secondScheduler) {
    return new GetFamilySubscriptionSettingsLinkUsecase(
        paymentRepository, scheduler, secondScheduler);
  }
}
