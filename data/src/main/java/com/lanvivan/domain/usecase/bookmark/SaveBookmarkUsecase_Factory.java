package com.lanvivan.domain.usecase.bookmark;

import com.lanvivan.domain.room.repository.BookmarkRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * The Named qualifier separates the two io.reactivex.Scheduler bindings. Nothing is scoped, so
 * get() builds a new instance per call.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SaveBookmarkUsecase_Factory implements Factory<SaveBookmarkUsecase> {
  private Provider<BookmarkRepository> repositoryProvider;

  private Provider<Scheduler> schedulerProvider;

  private Provider<Scheduler> secondSchedulerProvider;

  public SaveBookmarkUsecase_Factory(Provider<BookmarkRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public SaveBookmarkUsecase get() {
    return newInstance(repositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  // Swapping the scheduler arguments still compiles, so keep this order.
  public static SaveBookmarkUsecase newInstance(BookmarkRepository repository, Scheduler scheduler,
      Scheduler secondScheduler) {
    return new SaveBookmarkUsecase(repository, scheduler, secondScheduler);
  }
}
