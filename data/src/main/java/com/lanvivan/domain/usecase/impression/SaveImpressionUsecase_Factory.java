/*
 * Builds SaveImpressionUsecase from an ImpressionRepository and two rx Schedulers, obtained from
 * providers each time get() runs, so every call returns a new, unscoped use case. There is no
 * create() method. The factory comes from its public constructor, and the static
 * newSaveImpressionUsecase builds the use case from dependencies that are already resolved.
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
public final class SaveImpressionUsecase_Factory implements Factory<SaveImpressionUsecase> {
  private Provider<ImpressionRepository> impressionRepositoryProvider;

  /**
   * Not final, but only the constructor assigns it; this provider and the subscribe one share a
   * type, so argument order is what keeps them apart.
   */
  private Provider<rx.Scheduler> observeSchedulerProvider;

  private Provider<rx.Scheduler> subscribeSchedulerProvider;

  public SaveImpressionUsecase_Factory(Provider<ImpressionRepository> impressionRepositoryProvider,
      Provider<rx.Scheduler> observeSchedulerProvider,
      Provider<rx.Scheduler> subscribeSchedulerProvider) {
    this.impressionRepositoryProvider = impressionRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public SaveImpressionUsecase get() {
    // The repository is requested first, then the observe scheduler and then the subscribe
    // scheduler, matching the constructor's parameter order.
    return newSaveImpressionUsecase(
        impressionRepositoryProvider.get(),
        observeSchedulerProvider.get(),
        subscribeSchedulerProvider.get());
  }

  /** Proxies {@link SaveImpressionUsecase#SaveImpressionUsecase(ImpressionRepository, rx.Scheduler, rx.Scheduler)}. */
  public static SaveImpressionUsecase newSaveImpressionUsecase(
      ImpressionRepository impressionRepository,
      rx.Scheduler observeScheduler,
      rx.Scheduler subscribeScheduler) {
    return new SaveImpressionUsecase(impressionRepository, observeScheduler, subscribeScheduler);
  }
}
