/*
 * Builds ReadingSessionTrackerUsecase from a PrefsRepository and a Scheduler, fetching both from
 * providers each time get() runs, so every call yields a new, unscoped instance. There is no
 * create() method: the factory is obtained through its public constructor, and
 * newReadingSessionTrackerUsecase builds the use case directly.
 */
package com.lanvivan.domain.usecase.common;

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
public final class ReadingSessionTrackerUsecase_Factory
    implements Factory<ReadingSessionTrackerUsecase> {
  /**
   * Not final, but nothing in this class reassigns it after the constructor sets it.
   */
  private Provider<PrefsRepository> prefsRepositoryProvider;

  private Provider<Scheduler> schedulerProvider;

  public ReadingSessionTrackerUsecase_Factory(Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<Scheduler> schedulerProvider) {
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ReadingSessionTrackerUsecase get() {
    // Dependencies are resolved in constructor order, with prefs first and then the scheduler.
    return newReadingSessionTrackerUsecase(prefsRepositoryProvider.get(), schedulerProvider.get());
  }

  /**
   * Proxies {@link ReadingSessionTrackerUsecase#ReadingSessionTrackerUsecase(PrefsRepository, Scheduler)}.
   */
  public static ReadingSessionTrackerUsecase newReadingSessionTrackerUsecase(
      PrefsRepository prefsRepository,
      Scheduler scheduler) {
    return new ReadingSessionTrackerUsecase(prefsRepository, scheduler);
  }
}
