/*
 * Produces GetLibraryLanguagesUsecase objects from a common repository provider and two scheduler
 * providers. The constructor keeps the providers. get resolves each and hands the values to
 * provideInstance, which invokes the usecase constructor. No instance is reused between calls.
 */
package com.lanvivan.domain.usecase.common;

import com.lanvivan.domain.repository.CommonRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
public final class GetLibraryLanguagesUsecase_Factory
    implements Factory<GetLibraryLanguagesUsecase> {
  private Provider<CommonRepository> commonRepositoryProvider;

  /**
   * This is the subscribe scheduler. It has the same type as the observe one, so only its earlier
   * position distinguishes it.
   */
  private Provider<Scheduler> subscribeSchedulerProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  public GetLibraryLanguagesUsecase_Factory(Provider<CommonRepository> commonRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetLibraryLanguagesUsecase get() {
    // The providers are resolved on every call, left to right.
    return provideInstance(
        commonRepositoryProvider.get(),
        subscribeSchedulerProvider.get(),
        observeSchedulerProvider.get());
  }

  /**
   * Static, so callers with concrete dependencies can build the usecase directly.
   */
  public static GetLibraryLanguagesUsecase provideInstance(
      CommonRepository commonRepository,
      Scheduler subscribeScheduler,
      Scheduler observeScheduler) {
    return new GetLibraryLanguagesUsecase(
        commonRepository,
        subscribeScheduler,
        observeScheduler);
  }
}
