/*
 * Creates SaveEpisodeProgressUsecase from a book repository and two RxJava 1 schedulers. get()
 * resolves the three providers in constructor order and passes them to newInstance, which builds a
 * new use case each time.
 */
package com.lanvivan.domain.usecase.serial;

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
public final class SaveEpisodeProgressUsecase_Factory implements Factory<SaveEpisodeProgressUsecase> {
  private Provider<BookRepository> bookRepositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public SaveEpisodeProgressUsecase_Factory(Provider<BookRepository> bookRepositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.bookRepositoryProvider = bookRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public SaveEpisodeProgressUsecase get() {
    // The first Scheduler argument is the observe provider's value and the second is the subscribe
    // provider's. Both are Scheduler, so order alone keeps their roles apart.
    return newInstance(bookRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  /**
   * Lets callers that already hold a repository and schedulers build the use case directly,
   * without going through providers.
   */
  public static SaveEpisodeProgressUsecase newInstance(BookRepository bookRepository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new SaveEpisodeProgressUsecase(bookRepository, observeScheduler, subscribeScheduler);
  }
}
