/*
 * Supplies BookMetadataUsecase instances. The constructor keeps a BookRepository provider and two
 * rx Scheduler providers. Each get() resolves them and passes the values through newInstance to
 * the constructor.
 */
package com.lanvivan.domain.usecase.book;

import com.lanvivan.domain.repository.BookRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class BookMetadataUsecase_Factory implements Factory<BookMetadataUsecase> {
  private Provider<BookRepository> bookRepositoryProvider;

  /**
   * The observe and subscribe schedulers share one type, so their order in each parameter list is
   * the only thing keeping them apart.
   */
  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public BookMetadataUsecase_Factory(Provider<BookRepository> bookRepositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.bookRepositoryProvider = bookRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public BookMetadataUsecase get() {
    // No instance is cached; every call yields a new BookMetadataUsecase.
    return newInstance(bookRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  /**
   * Arguments pass through unchecked.
   */
  public static BookMetadataUsecase newInstance(BookRepository bookRepository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new BookMetadataUsecase(bookRepository, observeScheduler, subscribeScheduler);
  }
}
