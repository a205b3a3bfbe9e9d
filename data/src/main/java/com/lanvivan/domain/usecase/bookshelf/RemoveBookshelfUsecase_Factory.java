package com.lanvivan.domain.usecase.bookshelf;

import com.lanvivan.domain.repository.BookshelfRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * No scope is recorded, so each get() call returns a new RemoveBookshelfUsecase built from one
 * get() of each provider.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RemoveBookshelfUsecase_Factory implements Factory<RemoveBookshelfUsecase> {
  private Provider<BookshelfRepository> repositoryProvider;

  private Provider<Scheduler> schedulerProvider;

  private Provider<Scheduler> secondSchedulerProvider;

  public RemoveBookshelfUsecase_Factory(Provider<BookshelfRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public RemoveBookshelfUsecase get() {
    return newInstance(repositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  // Same-typed schedulers are told apart only by position, so keep this order.
  public static RemoveBookshelfUsecase newInstance(BookshelfRepository repository,
      Scheduler scheduler, Scheduler secondScheduler) {
    return new RemoveBookshelfUsecase(repository, scheduler, secondScheduler);
  }
}
