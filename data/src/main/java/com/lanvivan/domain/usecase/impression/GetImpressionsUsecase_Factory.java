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

  private final Provider<rx.Scheduler> firstSchedulerProvider;

  private final Provider<rx.Scheduler> secondSchedulerProvider;

  /**
   * Stores three providers and resolves none of them here. The two scheduler providers share a
   * type, so callers must pass them in the same order the constructor expects.
   */
  public GetImpressionsUsecase_Factory(
      Provider<ImpressionRepository> impressionRepositoryProvider,
      Provider<rx.Scheduler> firstSchedulerProvider,
      Provider<rx.Scheduler> secondSchedulerProvider) {
    this.impressionRepositoryProvider = impressionRepositoryProvider;
    this.firstSchedulerProvider = firstSchedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public GetImpressionsUsecase get() {
    // Every call asks each provider again, in the order repository, first scheduler, second
    // scheduler. Nothing is cached between calls.
    return newGetImpressionsUsecase(
        impressionRepositoryProvider.get(),
        firstSchedulerProvider.get(),
        secondSchedulerProvider.get());
  }

  /**
   * Static counterpart to the constructor with identical parameter order. Transposing the
   * scheduler arguments still type-checks.
   */
  public static GetImpressionsUsecase_Factory create(
      Provider<ImpressionRepository> impressionRepositoryProvider,
      Provider<rx.Scheduler> firstSchedulerProvider,
      Provider<rx.Scheduler> secondSchedulerProvider) {
    return new GetImpressionsUsecase_Factory(
        impressionRepositoryProvider, firstSchedulerProvider, secondSchedulerProvider);
  }

  /** Proxies {@link GetImpressionsUsecase#GetImpressionsUsecase(ImpressionRepository, rx.Scheduler, rx.Scheduler)}. */
  public static GetImpressionsUsecase newGetImpressionsUsecase(
      ImpressionRepository impressionRepository,
      rx.Scheduler firstScheduler,
      rx.Scheduler secondScheduler) {
    return new GetImpressionsUsecase(impressionRepository, firstScheduler, secondScheduler);
  }
}
