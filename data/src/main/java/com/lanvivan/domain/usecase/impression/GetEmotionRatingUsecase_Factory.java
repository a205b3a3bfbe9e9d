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
public final class GetEmotionRatingUsecase_Factory implements Factory<GetEmotionRatingUsecase> {
  private Provider<ImpressionRepository> impressionRepositoryProvider;

  private Provider<rx.Scheduler> firstSchedulerProvider;

  private Provider<rx.Scheduler> secondSchedulerProvider;

  public GetEmotionRatingUsecase_Factory(
      Provider<ImpressionRepository> impressionRepositoryProvider,
      Provider<rx.Scheduler> firstSchedulerProvider,
      Provider<rx.Scheduler> secondSchedulerProvider) {
    this.impressionRepositoryProvider = impressionRepositoryProvider;
    this.firstSchedulerProvider = firstSchedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public GetEmotionRatingUsecase get() {
    // Both schedulers are rx.Scheduler, so argument position alone decides which one the use case
    // receives. Keep this order in step with the constructor.
    return newGetEmotionRatingUsecase(
        impressionRepositoryProvider.get(),
        firstSchedulerProvider.get(),
        secondSchedulerProvider.get());
  }

  /**
   * Proxies {@link GetEmotionRatingUsecase#GetEmotionRatingUsecase(ImpressionRepository, rx.Scheduler, rx.Scheduler)}.
   */
  public static GetEmotionRatingUsecase newGetEmotionRatingUsecase(
      ImpressionRepository impressionRepository,
      rx.Scheduler firstScheduler,
      rx.Scheduler secondScheduler) {
    // Plain constructor call that bypasses every provider.
    return new GetEmotionRatingUsecase(impressionRepository, firstScheduler, secondScheduler);
  }
}
