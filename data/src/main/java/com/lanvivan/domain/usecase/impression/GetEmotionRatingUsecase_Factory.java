/*
 * Builds GetEmotionRatingUsecase from an ImpressionRepository plus an observe and a subscribe
 * Scheduler, each taken from its provider when get() runs. The result goes through the static
 * newGetEmotionRatingUsecase, which forwards its arguments unchanged. As a result, get() and
 * direct calls to that helper build the same kind of object from the same inputs. There is no
 * create(), so the factory itself comes from the public constructor.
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
public final class GetEmotionRatingUsecase_Factory implements Factory<GetEmotionRatingUsecase> {
  private Provider<ImpressionRepository> impressionRepositoryProvider;

  /**
   * Shares its type with subscribeSchedulerProvider, so only position in get() decides which
   * scheduler fills which constructor slot.
   */
  private Provider<rx.Scheduler> observeSchedulerProvider;

  private Provider<rx.Scheduler> subscribeSchedulerProvider;

  public GetEmotionRatingUsecase_Factory(
      Provider<ImpressionRepository> impressionRepositoryProvider,
      Provider<rx.Scheduler> observeSchedulerProvider,
      Provider<rx.Scheduler> subscribeSchedulerProvider) {
    this.impressionRepositoryProvider = impressionRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetEmotionRatingUsecase get() {
    // Every call resolves all three providers again, and the binding is unscoped, so no earlier
    // use case is returned.
    return newGetEmotionRatingUsecase(
        impressionRepositoryProvider.get(),
        observeSchedulerProvider.get(),
        subscribeSchedulerProvider.get());
  }

  /**
   * Proxies {@link GetEmotionRatingUsecase#GetEmotionRatingUsecase(ImpressionRepository, rx.Scheduler, rx.Scheduler)}.
   */
  public static GetEmotionRatingUsecase newGetEmotionRatingUsecase(
      ImpressionRepository impressionRepository,
      rx.Scheduler observeScheduler,
      rx.Scheduler subscribeScheduler) {
    return new GetEmotionRatingUsecase(impressionRepository, observeScheduler, subscribeScheduler);
  }
}
