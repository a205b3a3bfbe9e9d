/*
 * Creates ChangeInWishlistStateUsecase objects from a BookRepository provider and two rx Scheduler
 * providers. Either the constructor or the static create() yields a factory holding the providers.
 * get() then resolves each provider and forwards the results through newInstance to the usecase
 * constructor.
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
public final class ChangeInWishlistStateUsecase_Factory implements Factory<ChangeInWishlistStateUsecase> {
  /**
   * The fields are final, so a factory stays bound to the providers it was created with.
   */
  private final Provider<BookRepository> bookRepositoryProvider;

  private final Provider<Scheduler> observeSchedulerProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  public ChangeInWishlistStateUsecase_Factory(Provider<BookRepository> bookRepositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.bookRepositoryProvider = bookRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public ChangeInWishlistStateUsecase get() {
    // Every call returns a new usecase; the observe scheduler is resolved before the subscribe
    // one.
    return newInstance(bookRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static ChangeInWishlistStateUsecase_Factory create(
      Provider<BookRepository> bookRepositoryProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    return new ChangeInWishlistStateUsecase_Factory(bookRepositoryProvider, observeSchedulerProvider, subscribeSchedulerProvider);
  }

  /**
   * Accepts ready dependencies; observe must come before subscribe, as nothing but position
   * distinguishes the two schedulers.
   */
  public static ChangeInWishlistStateUsecase newInstance(BookRepository bookRepository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new ChangeInWishlistStateUsecase(bookRepository, observeScheduler, subscribeScheduler);
  }
}
