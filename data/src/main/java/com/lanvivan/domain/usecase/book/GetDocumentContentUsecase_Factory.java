package com.lanvivan.domain.usecase.book;

import com.lanvivan.domain.repository.BookRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * One book repository and two rx schedulers, which only the Named qualifier distinguishes.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class GetDocumentContentUsecase_Factory implements Factory<GetDocumentContentUsecase> {
  private Provider<BookRepository> bookRepositoryProvider;

  private Provider<Scheduler> schedulerProvider;

  private Provider<Scheduler> secondSchedulerProvider;

  public GetDocumentContentUsecase_Factory(Provider<BookRepository> bookRepositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    this.bookRepositoryProvider = bookRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public GetDocumentContentUsecase get() {
    return newInstance(bookRepositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  /**
   * Returns a new instance on each call; swapping the scheduler arguments would still compile.
   */
  public static GetDocumentContentUsecase newInstance(BookRepository bookRepository,
      Scheduler scheduler, Scheduler secondScheduler) {
    return new GetDocumentContentUsecase(bookRepository, scheduler, secondScheduler);
  }
}
