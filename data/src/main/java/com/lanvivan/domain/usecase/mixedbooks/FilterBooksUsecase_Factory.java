package com.lanvivan.domain.usecase.mixedbooks;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class FilterBooksUsecase_Factory implements Factory<FilterBooksUsecase> {
  private Provider<Scheduler> schedulerProvider;

  private Provider<Scheduler> secondSchedulerProvider;

  public FilterBooksUsecase_Factory(Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider) {
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public FilterBooksUsecase get() {
    return newFilterBooksUsecase(schedulerProvider.get(), secondSchedulerProvider.get());
  }

  /** Proxies {@link FilterBooksUsecase#FilterBooksUsecase(Scheduler, Scheduler)}. */
  public static FilterBooksUsecase newFilterBooksUsecase(
      Scheduler scheduler, Scheduler secondScheduler) {
    return new FilterBooksUsecase(scheduler, secondScheduler);
  }
}
