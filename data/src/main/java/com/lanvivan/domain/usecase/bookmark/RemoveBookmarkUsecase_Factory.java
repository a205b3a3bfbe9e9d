package com.lanvivan.domain.usecase.bookmark;

import com.lanvivan.domain.room.repository.BookmarkRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * This binding is unscoped, so get() constructs a new RemoveBookmarkUsecase each time and calls
 * get() on all three providers again.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RemoveBookmarkUsecase_Factory implements Factory<RemoveBookmarkUsecase> {
  private Provider<BookmarkRepository> repositoryProvider;

  private Provider<Scheduler> schedulerProvider;

  private Provider<Scheduler> secondSchedulerProvider;

  public RemoveBookmarkUsecase_Factory(Provider<BookmarkRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public RemoveBookmarkUsecase get() {
    return newInstance(repositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  // Takes two io.reactivex schedulers of the same type, so argument position alone decides which
  // role each one fills.
  public static RemoveBookmarkUsecase newInstance(BookmarkRepository repository, Scheduler scheduler,
      Scheduler secondScheduler) {
    return new RemoveBookmarkUsecase(repository, scheduler, secondScheduler);
  }
}
