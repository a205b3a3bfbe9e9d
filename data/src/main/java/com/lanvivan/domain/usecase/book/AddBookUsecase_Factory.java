/*
 * Builds AddBookUsecase objects from six Providers: a BookRepository, Analytics, a
 * DownloadUsecase, observe and subscribe rx Schedulers, and a SerialRepository. The constructor
 * and create() only keep the providers. get() resolves all six in constructor order and forwards
 * them through newInstance to the AddBookUsecase constructor. The same parameter order runs
 * through the fields, constructor, create(), get() and newInstance, and the two Scheduler
 * parameters can be swapped without a compile error, so any reordering must be made in all of them
 * at once.
 */
package com.lanvivan.domain.usecase.book;

import com.lanvivan.domain.repository.BookRepository;
import com.lanvivan.domain.repository.SerialRepository;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.utils.analytics.Analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class AddBookUsecase_Factory implements Factory<AddBookUsecase> {
  private final Provider<BookRepository> bookRepositoryProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<DownloadUsecase> downloadUsecaseProvider;

  private final Provider<Scheduler> observeSchedulerProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  /**
   * SerialRepository comes last, after the schedulers, in every parameter list here.
   */
  private final Provider<SerialRepository> serialRepositoryProvider;

  public AddBookUsecase_Factory(Provider<BookRepository> bookRepositoryProvider,
      Provider<Analytics> analyticsProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<SerialRepository> serialRepositoryProvider) {
    this.bookRepositoryProvider = bookRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.serialRepositoryProvider = serialRepositoryProvider;
  }

  @Override
  public AddBookUsecase get() {
    // Provider calls run left to right, so Analytics and DownloadUsecase are resolved before the
    // schedulers, and a failure in one stops the later ones from being called.
    return newInstance(bookRepositoryProvider.get(), analyticsProvider.get(), downloadUsecaseProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get(), serialRepositoryProvider.get());
  }

  public static AddBookUsecase_Factory create(Provider<BookRepository> bookRepositoryProvider,
      Provider<Analytics> analyticsProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<SerialRepository> serialRepositoryProvider) {
    return new AddBookUsecase_Factory(bookRepositoryProvider, analyticsProvider, downloadUsecaseProvider, observeSchedulerProvider, subscribeSchedulerProvider, serialRepositoryProvider);
  }

  /**
   * Takes the six dependencies in the same order as the AddBookUsecase constructor and passes them
   * through unchecked.
   */
  public static AddBookUsecase newInstance(BookRepository bookRepository, Analytics analytics,
      DownloadUsecase downloadUsecase, Scheduler observeScheduler, Scheduler subscribeScheduler,
      SerialRepository serialRepository) {
    return new AddBookUsecase(bookRepository, analytics, downloadUsecase, observeScheduler, subscribeScheduler, serialRepository);
  }
}
