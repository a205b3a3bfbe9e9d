/*
 * Builds RemoveBooksWithoutMetadataUsecase objects from a book repository provider and two
 * rx.Scheduler providers. create() wraps the providers in a factory. get() reads each provider and
 * hands the values to newInstance, which calls the use case constructor with the repository first,
 * then the observe scheduler, then the subscribe scheduler.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RemoveBooksWithoutMetadataUsecase_Factory implements Factory<RemoveBooksWithoutMetadataUsecase> {
  // The fields are final, so the providers given to the constructor stay in use for the life of
  // this factory.
  private final Provider<BookRepository> repositoryProvider;

  private final Provider<Scheduler> observeSchedulerProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  public RemoveBooksWithoutMetadataUsecase_Factory(Provider<BookRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public RemoveBooksWithoutMetadataUsecase get() {
    // Each call builds a new RemoveBooksWithoutMetadataUsecase, because this factory keeps no
    // instance. Any sharing has to come from the providers themselves.
    return newInstance(repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  // create() only wraps the three providers in a new factory and calls none of them, so nothing is
  // resolved until get() runs.
  public static RemoveBooksWithoutMetadataUsecase_Factory create(
      Provider<BookRepository> repositoryProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    return new RemoveBooksWithoutMetadataUsecase_Factory(repositoryProvider, observeSchedulerProvider, subscribeSchedulerProvider);
  }

  // This method takes ready objects instead of providers. The two schedulers share one type, so
  // they must be passed observe first, then subscribe.
  public static RemoveBooksWithoutMetadataUsecase newInstance(BookRepository repository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new RemoveBooksWithoutMetadataUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
