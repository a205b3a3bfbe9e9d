/*
 * Creates BookFilesUsecase from a BookRepository provider and one rx Scheduler provider; get()
 * resolves both and constructs through newInstance.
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
public final class BookFilesUsecase_Factory implements Factory<BookFilesUsecase> {
  private final Provider<BookRepository> bookRepositoryProvider;

  /**
   * Only one Scheduler is taken here, not the observe and subscribe pair of sibling factories, so
   * no scheduler mix-up by position can occur.
   */
  private final Provider<Scheduler> schedulerProvider;

  public BookFilesUsecase_Factory(Provider<BookRepository> bookRepositoryProvider,
      Provider<Scheduler> schedulerProvider) {
    this.bookRepositoryProvider = bookRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public BookFilesUsecase get() {
    // Builds a new usecase on every call, resolving the repository before the scheduler.
    return newInstance(bookRepositoryProvider.get(), schedulerProvider.get());
  }

  /**
   * Static alternative to the constructor; returns a new factory holding the two providers.
   */
  public static BookFilesUsecase_Factory create(Provider<BookRepository> bookRepositoryProvider,
      Provider<Scheduler> schedulerProvider) {
    return new BookFilesUsecase_Factory(bookRepositoryProvider, schedulerProvider);
  }

  public static BookFilesUsecase newInstance(BookRepository bookRepository, Scheduler scheduler) {
    return new BookFilesUsecase(bookRepository, scheduler);
  }
}
