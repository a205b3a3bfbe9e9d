/*
 * Builds RemoveBookshelfUsecase objects from a bookshelf repository provider and two rx.Scheduler
 * providers. get() reads each provider and newInstance passes the values, in order, to the
 * RemoveBookshelfUsecase constructor.
 */
package com.lanvivan.domain.usecase.bookshelf;

import com.lanvivan.domain.repository.BookshelfRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RemoveBookshelfUsecase_Factory implements Factory<RemoveBookshelfUsecase> {
  private Provider<BookshelfRepository> repositoryProvider;

  // Both scheduler providers are rx.Scheduler and are separated only by the Named qualifier, so
  // keep them in the order the constructor expects.
  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public RemoveBookshelfUsecase_Factory(Provider<BookshelfRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public RemoveBookshelfUsecase get() {
    // All three providers are read again on each call, and the factory keeps nothing, so every
    // call returns a new RemoveBookshelfUsecase.
    return newInstance(repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static RemoveBookshelfUsecase newInstance(BookshelfRepository repository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new RemoveBookshelfUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
