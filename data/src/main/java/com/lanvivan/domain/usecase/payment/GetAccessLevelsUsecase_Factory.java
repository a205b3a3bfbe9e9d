/*
 * Supplies GetAccessLevelsUsecase to Dagger from four providers: a PrefsRepository, a
 * PaymentRepository and two rx.Scheduler values named only scheduler and secondScheduler. Either
 * the public constructor or the static create() wraps the providers without resolving them. Each
 * get() resolves all four in field order and calls newGetAccessLevelsUsecase, which passes them
 * straight to the use case constructor, so a new use case results every time.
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
public final class GetAccessLevelsUsecase_Factory implements Factory<GetAccessLevelsUsecase> {
  private final Provider<PrefsRepository> prefsRepositoryProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  /**
   * This is the first Scheduler argument of the use case constructor. Which role it plays there is
   * decided by that constructor, not here.
   */
  private final Provider<Scheduler> schedulerProvider;

  /**
   * This goes into the fourth constructor slot. Keep it after schedulerProvider in create(), get()
   * and the proxy, because both are plain Scheduler providers and a swap would still compile.
   */
  private final Provider<Scheduler> secondSchedulerProvider;

  public GetAccessLevelsUsecase_Factory(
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
  public GetAccessLevelsUsecase get() {
    return newGetAccessLevelsUsecase(
        prefsRepositoryProvider.get(),
        paymentRepositoryProvider.get(),
        schedulerProvider.get(),
        secondSchedulerProvider.get());
  }

  public static GetAccessLevelsUsecase_Factory create(
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider) {
    return new GetAccessLevelsUsecase_Factory(
        prefsRepositoryProvider,
        paymentRepositoryProvider,
        schedulerProvider,
        secondSchedulerProvider);
  }

  /** Proxies {@link GetAccessLevelsUsecase#GetAccessLevelsUsecase(PrefsRepository, PaymentRepository, Scheduler, Scheduler)}. */
  public static GetAccessLevelsUsecase newGetAccessLevelsUsecase(
      PrefsRepository repository,
      PaymentRepository paymentRepository,
      Scheduler scheduler,
      Scheduler secondScheduler) {
    // The proxy's parameter named repository receives the PrefsRepository, which becomes the first
    // constructor argument.
    return new GetAccessLevelsUsecase(repository, paymentRepository, scheduler, secondScheduler);
  }
}
