package com.lanvivan.domain.usecase.bookshelf;

import com.lanvivan.domain.repository.BookshelfRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Each injection of FollowBookshelfUsecase gets its own instance, and the factory keeps no
 * reference to what it returns.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FollowBookshelfUsecase_Factory implements Factory<FollowBookshelfUsecase> {
  private Provider<BookshelfRepository> repositoryProvider;

  private Provider<Scheduler> schedulerProvider;

  private Provider<Scheduler> secondSchedulerProvider;

  public FollowBookshelfUsecase_Factory(Provider<BookshelfRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public FollowBookshelfUsecase get() {
    return newInstance(repositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  // The parameter order mirrors the constructor. Both schedulers are rx.Scheduler, so only
  // position distinguishes them.
  public static FollowBookshelfUsecase newInstance(BookshelfRepository repository,
      Scheduler scheduler, Scheduler secondScheduler) {
    return new FollowBookshelfUsecase(repository, scheduler, secondScheduler);
  }
}
