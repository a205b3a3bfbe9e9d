/*
 * Builds SaveBookmarkUsecase objects from a bookmark repository provider and two
 * io.reactivex.Scheduler providers. get() reads each provider once and newInstance hands the
 * values, in order, to the SaveBookmarkUsecase constructor.
 */
package com.lanvivan.domain.usecase.bookmark;

import com.lanvivan.domain.room.repository.BookmarkRepository;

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
public final class SaveBookmarkUsecase_Factory implements Factory<SaveBookmarkUsecase> {
  private Provider<BookmarkRepository> repositoryProvider;

  // This is the RxJava 2 Scheduler type, which matches the other bookmark factories rather than
  // the rx.Scheduler used for books and bookshelves.
  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public SaveBookmarkUsecase_Factory(Provider<BookmarkRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public SaveBookmarkUsecase get() {
    // Every get() call queries all three providers again and builds a fresh SaveBookmarkUsecase
    // from the results.
    return newInstance(repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static SaveBookmarkUsecase newInstance(BookmarkRepository repository, Scheduler observeScheduler,
      Scheduler subscribeScheduler) {
    return new SaveBookmarkUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
