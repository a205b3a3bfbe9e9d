/*
 * Builds RemoveBookUsecase objects from four providers: a book repository, a DownloadUsecase and
 * two rx.Scheduler values. The constructor only stores the providers. Each get() call asks every
 * provider for a value and passes the results to newInstance, which calls the RemoveBookUsecase
 * constructor in that order.
 */
package com.lanvivan.domain.usecase.book;

import com.lanvivan.domain.repository.BookRepository;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;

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
public final class RemoveBookUsecase_Factory implements Factory<RemoveBookUsecase> {
  private Provider<BookRepository> repositoryProvider;

  // Another use case is injected here, so creating a RemoveBookUsecase also needs a
  // DownloadUsecase from this provider on every get() call.
  private Provider<DownloadUsecase> usecaseProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public RemoveBookUsecase_Factory(Provider<BookRepository> repositoryProvider,
      Provider<DownloadUsecase> usecaseProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.usecaseProvider = usecaseProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public RemoveBookUsecase get() {
    // Java evaluates arguments left to right, so the repository provider is called first and the
    // subscribe scheduler provider last. None of the values is checked for null before it reaches
    // the constructor.
    return newInstance(repositoryProvider.get(), usecaseProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static RemoveBookUsecase newInstance(BookRepository repository, DownloadUsecase usecase,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new RemoveBookUsecase(repository, usecase, observeScheduler, subscribeScheduler);
  }
}
