/*
 * Builds FollowBookshelfUsecase objects from a bookshelf repository provider and two rx.Scheduler
 * providers. get() reads each provider and newInstance forwards the values, in order, to the
 * FollowBookshelfUsecase constructor.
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
public final class FollowBookshelfUsecase_Factory implements Factory<FollowBookshelfUsecase> {
  private Provider<BookshelfRepository> repositoryProvider;

  // The observe and subscribe providers share the rx.Scheduler type. Only the Named qualifier
  // separates them, so passing them in the wrong order would still compile.
  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public FollowBookshelfUsecase_Factory(Provider<BookshelfRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public FollowBookshelfUsecase get() {
    // The repository is fetched first, then the observe scheduler, then the subscribe scheduler,
    // and each call builds a new FollowBookshelfUsecase.
    return newInstance(repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static FollowBookshelfUsecase newInstance(BookshelfRepository repository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new FollowBookshelfUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
