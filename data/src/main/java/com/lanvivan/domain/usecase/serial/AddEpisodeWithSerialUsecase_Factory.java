/*
 * Builds AddEpisodeWithSerialUsecase instances for the dependency graph from six providers: book
 * repository, analytics, download use case, two RxJava 1 schedulers and serial repository. The
 * constructor and create() only store the providers, so nothing is resolved until get() runs.
 * get() then pulls one value from each provider and passes them to newInstance, which calls the
 * use case constructor in the same fixed order. The empty scope metadata marks the binding as
 * unscoped, and get() builds a new use case on each call.
 */
package com.lanvivan.domain.usecase.serial;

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
public final class AddEpisodeWithSerialUsecase_Factory implements Factory<AddEpisodeWithSerialUsecase> {
  /**
   * The factory holds providers rather than resolved values, so each dependency is fetched when
   * get() runs, not when the factory is built.
   */
  private final Provider<BookRepository> bookRepositoryProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<DownloadUsecase> downloadUsecaseProvider;

  private final Provider<Scheduler> observeSchedulerProvider;

  /**
   * Same type as observeSchedulerProvider, so only position tells them apart; swapping the two
   * anywhere below still compiles but gives each scheduler the other's role.
   */
  private final Provider<Scheduler> subscribeSchedulerProvider;

  private final Provider<SerialRepository> serialRepositoryProvider;

  public AddEpisodeWithSerialUsecase_Factory(Provider<BookRepository> bookRepositoryProvider,
      Provider<Analytics> analyticsProvider, Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider,
      Provider<SerialRepository> serialRepositoryProvider) {
    this.bookRepositoryProvider = bookRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.serialRepositoryProvider = serialRepositoryProvider;
  }

  @Override
  public AddEpisodeWithSerialUsecase get() {
    // Java evaluates arguments left to right, so the providers are queried in declaration order,
    // once each per get(). A provider that throws stops construction before the use case exists.
    return newInstance(bookRepositoryProvider.get(), analyticsProvider.get(), downloadUsecaseProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get(), serialRepositoryProvider.get());
  }

  /**
   * Static entry point the dependency graph can use instead of the constructor. It adds no checks,
   * so null providers pass through and fail only when get() dereferences them.
   */
  public static AddEpisodeWithSerialUsecase_Factory create(
      Provider<BookRepository> bookRepositoryProvider, Provider<Analytics> analyticsProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<SerialRepository> serialRepositoryProvider) {
    return new AddEpisodeWithSerialUsecase_Factory(bookRepositoryProvider, analyticsProvider, downloadUsecaseProvider, observeSchedulerProvider, subscribeSchedulerProvider, serialRepositoryProvider);
  }

  public static AddEpisodeWithSerialUsecase newInstance(BookRepository bookRepository,
      Analytics analytics, DownloadUsecase downloadUsecase, Scheduler observeScheduler,
      Scheduler subscribeScheduler, SerialRepository serialRepository) {
    return new AddEpisodeWithSerialUsecase(bookRepository, analytics, downloadUsecase, observeScheduler, subscribeScheduler, serialRepository);
  }
}
