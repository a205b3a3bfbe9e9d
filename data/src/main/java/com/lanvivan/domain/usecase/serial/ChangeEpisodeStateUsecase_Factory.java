/*
 * Supplies ChangeEpisodeStateUsecase with a book repository, a download use case, a serial
 * repository and two RxJava 1 schedulers. The constructor stores the providers, and get() reads
 * them and builds a new use case on each call through newInstance.
 */
package com.lanvivan.domain.usecase.serial;

import com.lanvivan.domain.repository.BookRepository;
import com.lanvivan.domain.repository.SerialRepository;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class ChangeEpisodeStateUsecase_Factory implements Factory<ChangeEpisodeStateUsecase> {
  private Provider<BookRepository> bookRepositoryProvider;

  private Provider<DownloadUsecase> downloadUsecaseProvider;

  private Provider<SerialRepository> serialRepositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  /**
   * This has the same Provider<Scheduler> type as observeSchedulerProvider, so only the fifth
   * constructor slot tells the two apart. A caller that swaps them still compiles.
   */
  private Provider<Scheduler> subscribeSchedulerProvider;

  public ChangeEpisodeStateUsecase_Factory(Provider<BookRepository> bookRepositoryProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<SerialRepository> serialRepositoryProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    this.bookRepositoryProvider = bookRepositoryProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.serialRepositoryProvider = serialRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public ChangeEpisodeStateUsecase get() {
    // Each provider is asked once per call, left to right, matching newInstance's parameter order.
    // The serial repository goes third here, whereas the add-episode factory takes it last.
    return newInstance(bookRepositoryProvider.get(), downloadUsecaseProvider.get(), serialRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static ChangeEpisodeStateUsecase newInstance(BookRepository bookRepository,
      DownloadUsecase downloadUsecase, SerialRepository serialRepository, Scheduler observeScheduler,
      Scheduler subscribeScheduler) {
    return new ChangeEpisodeStateUsecase(bookRepository, downloadUsecase, serialRepository, observeScheduler, subscribeScheduler);
  }
}
