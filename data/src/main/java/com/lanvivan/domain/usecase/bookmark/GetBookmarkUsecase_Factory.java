package com.lanvivan.domain.usecase.bookmark;

import com.lanvivan.domain.room.repository.BookmarkRepository;
import com.lanvivan.domain.room.repository.SerialRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * The schedulers here are io.reactivex.Scheduler, not the rx.Scheduler used by the book and
 * bookshelf use cases, and the two types are not interchangeable.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetBookmarkUsecase_Factory implements Factory<GetBookmarkUsecase> {
  private Provider<BookmarkRepository> bookmarkRepositoryProvider;

  private Provider<SerialRepository> serialRepositoryProvider;

  private Provider<Scheduler> schedulerProvider;

  private Provider<Scheduler> secondSchedulerProvider;

  public GetBookmarkUsecase_Factory(Provider<BookmarkRepository> bookmarkRepositoryProvider,
      Provider<SerialRepository> serialRepositoryProvider, Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider) {
    this.bookmarkRepositoryProvider = bookmarkRepositoryProvider;
    this.serialRepositoryProvider = serialRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public GetBookmarkUsecase get() {
    // Providers are resolved left to right, in the same order as the constructor parameters.
    return newInstance(bookmarkRepositoryProvider.get(), serialRepositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  public static GetBookmarkUsecase newInstance(BookmarkRepository bookmarkRepository,
      SerialRepository serialRepository, Scheduler scheduler, Scheduler secondScheduler) {
    return new GetBookmarkUsecase(bookmarkRepository, serialRepository, scheduler, secondScheduler);
  }
}
