/*
 * Builds GetBooksUsecase from four Providers: a BookRepository, a ShowcaseRepository and observe
 * and subscribe rx Schedulers. The constructor and create() store the providers, and get()
 * resolves them left to right and passes the values through newInstance to the constructor. The
 * Singleton scope is recorded on the class, but get() keeps no instance of its own, so this code
 * itself builds a new GetBooksUsecase on every call.
 */
package com.lanvivan.domain.usecase.book;

import com.lanvivan.domain.repository.BookRepository;
import com.lanvivan.domain.repository.ShowcaseRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class GetBooksUsecase_Factory implements Factory<GetBooksUsecase> {
  private final Provider<BookRepository> bookRepositoryProvider;

  /**
   * The showcase repository sits second, between the book repository and the schedulers, in every
   * parameter list here.
   */
  private final Provider<ShowcaseRepository> showcaseRepositoryProvider;

  private final Provider<Scheduler> observeSchedulerProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  public GetBooksUsecase_Factory(Provider<BookRepository> bookRepositoryProvider,
      Provider<ShowcaseRepository> showcaseRepositoryProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    this.bookRepositoryProvider = bookRepositoryProvider;
    this.showcaseRepositoryProvider = showcaseRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetBooksUsecase get() {
    return newInstance(bookRepositoryProvider.get(), showcaseRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static GetBooksUsecase_Factory create(Provider<BookRepository> bookRepositoryProvider,
      Provider<ShowcaseRepository> showcaseRepositoryProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    return new GetBooksUsecase_Factory(bookRepositoryProvider, showcaseRepositoryProvider, observeSchedulerProvider, subscribeSchedulerProvider);
  }

  /**
   * Dependencies pass to the constructor without checks, null included.
   */
  public static GetBooksUsecase newInstance(BookRepository bookRepository,
      ShowcaseRepository showcaseRepository, Scheduler observeScheduler,
      Scheduler subscribeScheduler) {
    return new GetBooksUsecase(bookRepository, showcaseRepository, observeScheduler, subscribeScheduler);
  }
}
