package com.lanvivan.domain.usecase.serial;

import com.lanvivan.domain.repository.BookRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Each get() resolves all three providers and returns a new SaveEpisodeProgressUsecase.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class SaveEpisodeProgressUsecase_Factory implements Factory<SaveEpisodeProgressUsecase> {
  private Provider<BookRepository> bookRepositoryProvider;

  private Provider<Scheduler> schedulerProvider;

  private Provider<Scheduler> secondSchedulerProvider;

  public SaveEpisodeProgressUsecase_Factory(Provider<BookRepository> bookRepositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    this.bookRepositoryProvider = bookRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public SaveEpisodeProgressUsecase get() {
    return newInstance(bookRepositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  /**
   * Keep the two Scheduler arguments in this order; both have the same type.
   */
  public static SaveEpisodeProgressUsecase newInstance(BookRepository bookRepository,
      Scheduler scheduler, Scheduler secondScheduler) {
    return new SaveEpisodeProgressUsecase(bookRepository, scheduler, secondScheduler);
  }
}
