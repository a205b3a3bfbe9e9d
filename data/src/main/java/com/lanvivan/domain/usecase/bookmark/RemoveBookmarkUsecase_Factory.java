/*
 * Builds RemoveBookmarkUsecase objects from a bookmark repository provider and two
 * io.reactivex.Scheduler providers. get() reads each provider and newInstance forwards the values,
 * repository first, to the RemoveBookmarkUsecase constructor.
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
public final class RemoveBookmarkUsecase_Factory implements Factory<RemoveBookmarkUsecase> {
  private Provider<BookmarkRepository> repositoryProvider;

  // Both scheduler providers have the RxJava 2 Scheduler type and are told apart only by the Named
  // qualifier, so their order in the constructor matters.
  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public RemoveBookmarkUsecase_Factory(Provider<BookmarkRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public RemoveBookmarkUsecase get() {
    // Each call yields a new RemoveBookmarkUsecase. The factory caches nothing, and values reach
    // the constructor without null checks.
    return newInstance(repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static RemoveBookmarkUsecase newInstance(BookmarkRepository repository, Scheduler observeScheduler,
      Scheduler subscribeScheduler) {
    return new RemoveBookmarkUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
