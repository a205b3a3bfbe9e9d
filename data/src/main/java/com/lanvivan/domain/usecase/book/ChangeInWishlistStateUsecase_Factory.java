package com.lanvivan.domain.usecase.book;

import com.lanvivan.domain.repository.BookRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * A book repository plus two rx schedulers of the same type, separated only by the Named
 * qualifier.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class ChangeInWishlistStateUsecase_Factory implements Factory<ChangeInWishlistStateUsecase> {
  private final Provider<BookRepository> bookRepositoryProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<Scheduler> secondSchedulerProvider;

  public ChangeInWishlistStateUsecase_Factory(Provider<BookRepository> bookRepositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    this.bookRepositoryProvider = bookRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public ChangeInWishlistStateUsecase get() {
    // Each call builds a new ChangeInWishlistStateUsecase from freshly resolved providers.
    return newInstance(bookRepositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  /**
   * Pass the schedulers in the same order as the constructor, because the compiler cannot catch a
   * swap.
   */
  public static ChangeInWishlistStateUsecase_Factory create(
      Provider<BookRepository> bookRepositoryProvider, Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider) {
    return new ChangeInWishlistStateUsecase_Factory(bookRepositoryProvider, schedulerProvider, secondSchedulerProvider);
  }

  public static ChangeInWishlistStateUsecase newInstance(BookRepository bookRepository,
      Scheduler scheduler, Scheduler secondScheduler) {
    return new ChangeInWishlistStateUsecase(bookRepository, scheduler, secondScheduler);
  }
}
