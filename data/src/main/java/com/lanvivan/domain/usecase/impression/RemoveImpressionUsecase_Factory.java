/*
 * Supplies RemoveImpressionUsecase instances built from an ImpressionRepository and an observe and
 * a subscribe rx Scheduler. The three providers are captured at construction, either through
 * create() or directly, and are not touched again until get(). get() then resolves them in
 * constructor order and passes the results through newRemoveImpressionUsecase. Nothing is cached
 * and the scope metadata is empty, so two get() calls return two distinct use cases.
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
public final class RemoveImpressionUsecase_Factory implements Factory<RemoveImpressionUsecase> {
  private final Provider<ImpressionRepository> impressionRepositoryProvider;

  /**
   * Same type as subscribeSchedulerProvider; their relative order in get() and in create() is the
   * only thing that keeps the two scheduler roles from being swapped.
   */
  private final Provider<rx.Scheduler> observeSchedulerProvider;

  private final Provider<rx.Scheduler> subscribeSchedulerProvider;

  public RemoveImpressionUsecase_Factory(
      Provider<ImpressionRepository> impressionRepositoryProvider,
      Provider<rx.Scheduler> observeSchedulerProvider,
      Provider<rx.Scheduler> subscribeSchedulerProvider) {
    this.impressionRepositoryProvider = impressionRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public RemoveImpressionUsecase get() {
    // A null provider stored by the constructor fails here with a NullPointerException, not at
    // construction time.
    return newRemoveImpressionUsecase(
        impressionRepositoryProvider.get(),
        observeSchedulerProvider.get(),
        subscribeSchedulerProvider.get());
  }

  public static RemoveImpressionUsecase_Factory create(
      Provider<ImpressionRepository> impressionRepositoryProvider,
      Provider<rx.Scheduler> observeSchedulerProvider,
      Provider<rx.Scheduler> subscribeSchedulerProvider) {
    return new RemoveImpressionUsecase_Factory(
        impressionRepositoryProvider, observeSchedulerProvider, subscribeSchedulerProvider);
  }

  /** Proxies {@link RemoveImpressionUsecase#RemoveImpressionUsecase(ImpressionRepository, rx.Scheduler, rx.Scheduler)}. */
  public static RemoveImpressionUsecase newRemoveImpressionUsecase(
      ImpressionRepository impressionRepository,
      rx.Scheduler observeScheduler,
      rx.Scheduler subscribeScheduler) {
    // Passes the arguments through in their received order, with the repository first and then the
    // observe and subscribe schedulers.
    return new RemoveImpressionUsecase(impressionRepository, observeScheduler, subscribeScheduler);
  }
}
