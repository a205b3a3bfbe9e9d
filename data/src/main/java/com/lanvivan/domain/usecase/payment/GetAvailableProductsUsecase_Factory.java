/*
 * Produces GetAvailableProductsUsecase for Dagger from a PrefsRepository, a PaymentRepository and
 * two rx.Scheduler providers. The providers are held in final fields set once by the constructor,
 * which create() delegates to. get() queries each one at call time and passes the results through
 * newGetAvailableProductsUsecase to the use case constructor, returning a new instance per call.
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
public final class GetAvailableProductsUsecase_Factory implements Factory<GetAvailableProductsUsecase> {
  /**
   * The prefs provider comes before the payment provider here, matching the constructor signature
   * that the proxy calls.
   */
  private final Provider<PrefsRepository> prefsRepositoryProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<Scheduler> schedulerProvider;

  /**
   * This shares the Scheduler type with schedulerProvider, so only its fourth position in every
   * argument list separates the two.
   */
  private final Provider<Scheduler> secondSchedulerProvider;

  public GetAvailableProductsUsecase_Factory(
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider) {
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public GetAvailableProductsUsecase get() {
    // Arguments are evaluated left to right, so the prefs provider is asked first and the second
    // scheduler last. If any provider throws, the later ones are not queried and no use case is
    // built.
    return newGetAvailableProductsUsecase(
        prefsRepositoryProvider.get(),
        paymentRepositoryProvider.get(),
        schedulerProvider.get(),
        secondSchedulerProvider.get());
  }

  public static GetAvailableProductsUsecase_Factory create(
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider) {
    return new GetAvailableProductsUsecase_Factory(
        prefsRepositoryProvider,
        paymentRepositoryProvider,
        schedulerProvider,
        secondSchedulerProvider);
  }

  /** Proxies {@link GetAvailableProductsUsecase#GetAvailableProductsUsecase(PrefsRepository, PaymentRepository, Scheduler, Scheduler)}. */
  public static GetAvailableProductsUsecase newGetAvailableProductsUsecase(
      PrefsRepository repository,
      PaymentRepository paymentRepository,
      Scheduler scheduler,
      Scheduler secondScheduler) {
    return new GetAvailableProductsUsecase(repository, paymentRepository, scheduler, secondScheduler);
  }
}
