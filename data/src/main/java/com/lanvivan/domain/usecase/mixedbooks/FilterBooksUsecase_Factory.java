/*
 * Creates FilterBooksUsecase instances for Dagger from two RxJava 1 (rx.Scheduler) providers, the
 * observe scheduler first and the subscribe scheduler second. get() resolves both providers at
 * call time and passes them through the static proxy to the use case constructor, so every call
 * yields a new instance.
 */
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
  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public FilterBooksUsecase_Factory(Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public FilterBooksUsecase get() {
    // The argument order must match the proxy's parameter order. Swapping the two same-typed
    // providers would still compile but would give each scheduler the other's role.
    return newFilterBooksUsecase(observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  /** Proxies {@link FilterBooksUsecase#FilterBooksUsecase(Scheduler, Scheduler)}. */
  public static FilterBooksUsecase newFilterBooksUsecase(
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new FilterBooksUsecase(observeScheduler, subscribeScheduler);
  }
}
