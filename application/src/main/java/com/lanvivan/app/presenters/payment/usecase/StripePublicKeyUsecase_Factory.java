/*
 * Builds a StripePublicKeyUsecase from a payment repository and two Rx schedulers. The injector
 * keeps one factory, made through create, and calls get each time it needs a usecase. get takes a
 * value from each of the three providers and hands them to newInstance, which only calls the
 * constructor.
 */
package com.lanvivan.app.presenters.payment.usecase;

import com.lanvivan.domain.repository.PaymentRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
public final class StripePublicKeyUsecase_Factory implements Factory<StripePublicKeyUsecase> {
  private final Provider<PaymentRepository> repositoryProvider;

  private final Provider<Scheduler> schedulerProvider;

  /**
   * This has the same type as schedulerProvider, so the compiler cannot catch the two being
   * swapped. The order in the constructor, create, newInstance and the usecase constructor must
   * stay aligned by hand.
   */
  private final Provider<Scheduler> observeSchedulerProvider;

  public StripePublicKeyUsecase_Factory(Provider<PaymentRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> observeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  public static StripePublicKeyUsecase_Factory create(
      Provider<PaymentRepository> repositoryProvider, Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new StripePublicKeyUsecase_Factory(repositoryProvider, schedulerProvider, observeSchedulerProvider);
  }

  public static StripePublicKeyUsecase newInstance(PaymentRepository repository,
      Scheduler scheduler, Scheduler observeScheduler) {
    return new StripePublicKeyUsecase(repository, scheduler, observeScheduler);
  }

  @Override
  public StripePublicKeyUsecase get() {
    // Nothing is cached here, so each call builds a new usecase around whatever the providers
    // return at that moment.
    return newInstance(repositoryProvider.get(), schedulerProvider.get(), observeSchedulerProvider.get());
  }
}
