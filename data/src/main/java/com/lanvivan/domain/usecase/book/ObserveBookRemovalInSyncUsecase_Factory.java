/*
 * Supplies ObserveBookRemovalInSyncUsecase instances from a BookRepository provider and observe
 * and subscribe rx Scheduler providers. get() resolves the three on each call and passes them
 * through newInstance to the constructor.
 */
package com.lanvivan.domain.usecase.book;

import com.lanvivan.domain.repository.BookRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class ObserveBookRemovalInSyncUsecase_Factory implements Factory<ObserveBookRemovalInSyncUsecase> {
  private Provider<BookRepository> bookRepositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  /**
   * Stores the providers only; no dependency is created until get() runs.
   */
  public ObserveBookRemovalInSyncUsecase_Factory(Provider<BookRepository> bookRepositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.bookRepositoryProvider = bookRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public ObserveBookRemovalInSyncUsecase get() {
    // Arguments are evaluated left to right, repository first, and a new usecase is returned every
    // time.
    return newInstance(bookRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  /**
   * Both Scheduler parameters share a type, so callers must keep observe before subscribe.
   */
  public static ObserveBookRemovalInSyncUsecase newInstance(BookRepository bookRepository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new ObserveBookRemovalInSyncUsecase(bookRepository, observeScheduler, subscribeScheduler);
  }
}
