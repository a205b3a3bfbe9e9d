/*
 * Supplies GetImpressionsUsecase instances built from an ImpressionRepository and two rx
 * Schedulers. create() and the constructor only store the three providers. get() resolves them in
 * order (repository, then observe scheduler, then subscribe scheduler) and passes them to
 * newGetImpressionsUsecase, which calls the use case constructor with the same arguments. The
 * scope is empty and nothing is cached, so each get() creates a new use case. The Named qualifier
 * metadata indicates that named qualifiers distinguish dependencies of the same type.
 */
package com.lanvivan.domain.usecase.impression;

import com.lanvivan.domain.repository.ImpressionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class GetImpressionsUsecase_Factory implements Factory<GetImpressionsUsecase> {
  private final Provider<ImpressionRepository> impressionRepositoryProvider;

  /**
   * Must stay paired with the observeScheduler parameter; swapping it with
   * subscribeSchedulerProvider would still compile, because both are Provider of rx.Scheduler.
   */
  private final Provider<rx.Scheduler> observeSchedulerProvider;

  private final Provider<rx.Scheduler> subscribeSchedulerProvider;

  public GetImpressionsUsecase_Factory(
      Provider<ImpressionRepository> impressionRepositoryProvider,
      Provider<rx.Scheduler> observeSchedulerProvider,
      Provider<rx.Scheduler> subscribeSchedulerProvider) {
    this.impressionRepositoryProvider = impressionRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetImpressionsUsecase get() {
    // If a provider throws, the providers after it are not asked and the exception reaches the
    // caller of get().
    return newGetImpressionsUsecase(
        impressionRepositoryProvider.get(),
        observeSchedulerProvider.get(),
        subscribeSchedulerProvider.get());
  }

  /**
   * Builds a factory equivalent to calling the constructor, with the providers in the same order.
   */
  public static GetImpressionsUsecase_Factory create(
      Provider<ImpressionRepository> impressionRepositoryProvider,
      Provider<rx.Scheduler> observeSchedulerProvider,
      Provider<rx.Scheduler> subscribeSchedulerProvider) {
    return new GetImpressionsUsecase_Factory(
        impressionRepositoryProvider, observeSchedulerProvider, subscribeSchedulerProvider);
  }

  /** Proxies {@link GetImpressionsUsecase#GetImpressionsUsecase(ImpressionRepository, rx.Scheduler, rx.Scheduler)}. */
  public static GetImpressionsUsecase newGetImpressionsUsecase(
      ImpressionRepository impressionRepository,
      rx.Scheduler observeScheduler,
      rx.Scheduler subscribeScheduler) {
    return new GetImpressionsUsecase(impressionRepository, observeScheduler, subscribeScheduler);
  }
}
