/*
 * Builds ReceivePushesUsecase from a BookshelfRepository, a SeriesRepository and two rx
 * Schedulers. The constructor captures four providers. get() resolves them in declaration order
 * and hands the results to newReceivePushesUsecase, which forwards them unchanged to the use case
 * constructor. No instance is kept, so this unscoped binding produces a new use case, with freshly
 * requested dependencies, on every get().
 */
package com.lanvivan.domain.usecase.common;

import com.lanvivan.domain.repository.BookshelfRepository;
import com.lanvivan.domain.repository.SeriesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class ReceivePushesUsecase_Factory implements Factory<ReceivePushesUsecase> {
  private Provider<BookshelfRepository> bookshelfRepositoryProvider;

  private Provider<SeriesRepository> seriesRepositoryProvider;

  /**
   * Only argument position keeps the two same-typed scheduler providers apart, both through get()
   * and through the static helper, so their order must follow the constructor's observeScheduler
   * then subscribeScheduler.
   */
  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public ReceivePushesUsecase_Factory(Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
    this.seriesRepositoryProvider = seriesRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public ReceivePushesUsecase get() {
    // A provider that throws aborts the whole call and the providers after it are not consulted,
    // so a partly built use case is never returned.
    return newReceivePushesUsecase(
        bookshelfRepositoryProvider.get(),
        seriesRepositoryProvider.get(),
        observeSchedulerProvider.get(),
        subscribeSchedulerProvider.get());
  }

  /**
   * Proxies {@link ReceivePushesUsecase#ReceivePushesUsecase(BookshelfRepository, SeriesRepository, Scheduler, Scheduler)}.
   */
  public static ReceivePushesUsecase newReceivePushesUsecase(
      BookshelfRepository bookshelfRepository,
      SeriesRepository seriesRepository,
      Scheduler observeScheduler,
      Scheduler subscribeScheduler) {
    // Forwards its four arguments in the same order it receives them.
    return new ReceivePushesUsecase(
        bookshelfRepository, seriesRepository, observeScheduler, subscribeScheduler);
  }
}
