/*
 * Builds UploadBookUsecase objects from a book repository provider and two rx.Scheduler providers.
 * Each get() call reads all three providers and newInstance forwards the values, in that order, to
 * the UploadBookUsecase constructor.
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
public final class UploadBookUsecase_Factory implements Factory<UploadBookUsecase> {
  // This provider is read once per get() call, so each UploadBookUsecase holds the repository
  // returned at that moment.
  private Provider<BookRepository> repositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public UploadBookUsecase_Factory(Provider<BookRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public UploadBookUsecase get() {
    // The arguments are evaluated left to right, so the repository is fetched before the
    // schedulers. A null from any provider reaches the constructor unchanged.
    return newInstance(repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  // observeScheduler and subscribeScheduler are both rx.Scheduler, so keep them in the
  // constructor's order, since the compiler cannot detect a swap.
  public static UploadBookUsecase newInstance(BookRepository repository, Scheduler observeScheduler,
      Scheduler subscribeScheduler) {
    return new UploadBookUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
