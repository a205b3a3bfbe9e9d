/*
 * Assembles GetBookResourceUsecase from three repositories (books, comic books, audiobooks) and
 * two RxJava 1 schedulers. The factory holds providers only, and get() resolves each one once and
 * passes the values to newInstance. Because the binding carries no scope, newInstance creates a
 * new use case on every call.
 */
package com.lanvivan.domain.usecase.series;

import com.lanvivan.domain.repository.AudiobookRepository;
import com.lanvivan.domain.repository.BookRepository;
import com.lanvivan.domain.repository.ComicbookRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class GetBookResourceUsecase_Factory implements Factory<GetBookResourceUsecase> {
  private Provider<BookRepository> bookRepositoryProvider;

  /**
   * The three repository providers have distinct types, so the compiler rejects a mix-up among
   * them, unlike the two Scheduler providers below.
   */
  private Provider<ComicbookRepository> comicbookRepositoryProvider;

  private Provider<AudiobookRepository> audiobookRepositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public GetBookResourceUsecase_Factory(Provider<BookRepository> bookRepositoryProvider,
      Provider<ComicbookRepository> comicbookRepositoryProvider,
      Provider<AudiobookRepository> audiobookRepositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.bookRepositoryProvider = bookRepositoryProvider;
    this.comicbookRepositoryProvider = comicbookRepositoryProvider;
    this.audiobookRepositoryProvider = audiobookRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetBookResourceUsecase get() {
    // Resolution runs left to right, so the book, comic book and audiobook repositories are
    // obtained before the schedulers. An exception from any provider leaves no use case built.
    return newInstance(bookRepositoryProvider.get(), comicbookRepositoryProvider.get(), audiobookRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static GetBookResourceUsecase newInstance(BookRepository bookRepository,
      ComicbookRepository comicbookRepository, AudiobookRepository audiobookRepository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetBookResourceUsecase(bookRepository, comicbookRepository, audiobookRepository, observeScheduler, subscribeScheduler);
  }
}
