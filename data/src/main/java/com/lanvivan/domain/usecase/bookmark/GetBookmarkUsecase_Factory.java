/*
 * Builds GetBookmarkUsecase objects from a bookmark repository, a serial repository and two
 * io.reactivex.Scheduler providers. get() reads all four providers and newInstance passes the
 * values to the GetBookmarkUsecase constructor, with both repositories ahead of both schedulers.
 */
package com.lanvivan.domain.usecase.bookmark;

import com.lanvivan.domain.room.repository.BookmarkRepository;
import com.lanvivan.domain.room.repository.SerialRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetBookmarkUsecase_Factory implements Factory<GetBookmarkUsecase> {
  private Provider<BookmarkRepository> bookmarkRepositoryProvider;

  // A second repository of a different type, so this use case reads from two stores. Both
  // providers are called on every get() call.
  private Provider<SerialRepository> serialRepositoryProvider;

  // This is io.reactivex.Scheduler from RxJava 2, not the rx.Scheduler used by the book factories.
  // A provider of the other Scheduler type would not type-check here.
  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public GetBookmarkUsecase_Factory(Provider<BookmarkRepository> bookmarkRepositoryProvider,
      Provider<SerialRepository> serialRepositoryProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    this.bookmarkRepositoryProvider = bookmarkRepositoryProvider;
    this.serialRepositoryProvider = serialRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetBookmarkUsecase get() {
    // For example, one get() call makes four provider calls: bookmark repository, serial
    // repository, observe scheduler, then subscribe scheduler. The results are used in that order.
    return newInstance(bookmarkRepositoryProvider.get(), serialRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static GetBookmarkUsecase newInstance(BookmarkRepository bookmarkRepository,
      SerialRepository serialRepository, Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetBookmarkUsecase(bookmarkRepository, serialRepository, observeScheduler, subscribeScheduler);
  }
}
