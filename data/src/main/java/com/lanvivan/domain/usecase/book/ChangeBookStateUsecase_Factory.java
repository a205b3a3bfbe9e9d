/*
 * Assembles ChangeBookStateUsecase from five Providers: a BookRepository, a DownloadUsecase, a
 * SerialRepository and observe and subscribe rx Schedulers. get() resolves them in that order and
 * hands the values to newInstance, which calls the constructor, so each call returns a new object.
 * Here SerialRepository sits before the schedulers, whereas AddBookUsecase_Factory places it last,
 * so parameter order has to be checked per factory rather than copied.
 */
package com.lanvivan.domain.usecase.book;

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
public final class ChangeBookStateUsecase_Factory implements Factory<ChangeBookStateUsecase> {
  private Provider<BookRepository> bookRepositoryProvider;

  private Provider<DownloadUsecase> downloadUsecaseProvider;

  private Provider<SerialRepository> serialRepositoryProvider;

  /**
   * The two Scheduler providers have identical types; only their position in the constructor and
   * newInstance separates them.
   */
  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public ChangeBookStateUsecase_Factory(Provider<BookRepository> bookRepositoryProvider,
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
  public ChangeBookStateUsecase get() {
    // A failing provider stops the call before later providers run, since arguments are evaluated
    // left to right.
    return newInstance(bookRepositoryProvider.get(), downloadUsecaseProvider.get(), serialRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static ChangeBookStateUsecase newInstance(BookRepository bookRepository,
      DownloadUsecase downloadUsecase, SerialRepository serialRepository, Scheduler observeScheduler,
      Scheduler subscribeScheduler) {
    return new ChangeBookStateUsecase(bookRepository, downloadUsecase, serialRepository, observeScheduler, subscribeScheduler);
  }
}
