/*
 * Produces GetSubscriptionSettingsLinkUsecase for Dagger from four providers: a PaymentRepository,
 * a SubscriptionManager and two rx.Scheduler values. The constructor, or create(), which only
 * delegates to it, stores the providers in final fields without resolving them. get() then
 * resolves all four in field order and calls newGetSubscriptionSettingsLinkUsecase, which passes
 * them unchanged to the use case constructor. Each call therefore yields a new use case bound to
 * whatever the providers return at that moment.
 */
package com.lanvivan.domain.usecase.payment;

import com.lanvivan.domain.repository.PaymentRepository;
import com.lanvivan.domain.utils.subscription.SubscriptionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class GetSubscriptionSettingsLinkUsecase_Factory implements Factory<GetSubscriptionSettingsLinkUsecase> {
  private final Provider<PaymentRepository> paymentRepositoryProvider;

  /**
   * Its value reaches the use case as the second constructor argument, between the repository and
   * the schedulers.
   */
  private final Provider<SubscriptionManager> subscriptionManagerProvider;

  private final Provider<Scheduler> schedulerProvider;

  /**
   * Both scheduler providers share the Scheduler type, so the compiler cannot catch a swap. Keep
   * this one last in the constructor, create(), get() and the proxy.
   */
  private final Provider<Scheduler> secondSchedulerProvider;

  public GetSubscriptionSettingsLinkUsecase_Factory(
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public GetSubscriptionSettingsLinkUsecase get() {
    // If any provider throws, the later providers are skipped and no use case is built.
    return newGetSubscriptionSettingsLinkUsecase(
        paymentRepositoryProvider.get(),
        subscriptionManagerProvider.get(),
        schedulerProvider.get(),
        secondSchedulerProvider.get());
  }

  public static GetSubscriptionSettingsLinkUsecase_Factory create(
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider) {
    return new GetSubscriptionSettingsLinkUsecase_Factory(
        paymentRepositoryProvider,
        subscriptionManagerProvider,
        schedulerProvider,
        secondSchedulerProvider);
  }

  /** Proxies {@link GetSubscriptionSettingsLinkUsecase#GetSubscriptionSettingsLinkUsecase(PaymentRepository, SubscriptionManager, Scheduler, Scheduler)}. */
  public static GetSubscriptionSettingsLinkUsecase newGetSubscriptionSettingsLinkUsecase(
      PaymentRepository paymentRepository,
      SubscriptionManager subscriptionManager,
      Scheduler scheduler,
      Scheduler secondScheduler) {
    return new GetSubscriptionSettingsLinkUsecase(
        paymentRepository, subscriptionManager, scheduler, secondScheduler);
  }
}
