/*
 * Builds SaveBookshelfUsecase objects from a bookshelf repository, an Analytics object and two
 * rx.Scheduler providers. get() reads all four providers and newInstance forwards the values to
 * the SaveBookshelfUsecase constructor, with the repository and analytics ahead of the two
 * schedulers.
 */
package com.lanvivan.domain.usecase.bookshelf;

import com.lanvivan.domain.repository.BookshelfRepository;
import com.lanvivan.domain.utils.analytics.Analytics;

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
public final class SaveBookshelfUsecase_Factory implements Factory<SaveBookshelfUsecase> {
  private Provider<BookshelfRepository> repositoryProvider;

  // An Analytics dependency is injected alongside the repository, so building this use case also
  // needs a value from this provider on every get() call.
  private Provider<Analytics> analyticsProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public SaveBookshelfUsecase_Factory(Provider<BookshelfRepository> repositoryProvider,
      Provider<Analytics> analyticsProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public SaveBookshelfUsecase get() {
    // The arguments are evaluated left to right: repository, analytics, observe scheduler, then
    // subscribe scheduler. A null from any provider is passed on unchecked.
    return newInstance(repositoryProvider.get(), analyticsProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  // Callers who bypass the providers must keep this argument order. The two schedulers share a
  // type, so a swap would not be caught at compile time.
  public static SaveBookshelfUsecase newInstance(BookshelfRepository repository,
      Analytics analytics, Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new SaveBookshelfUsecase(repository, analytics, observeScheduler, subscribeScheduler);
  }
}
