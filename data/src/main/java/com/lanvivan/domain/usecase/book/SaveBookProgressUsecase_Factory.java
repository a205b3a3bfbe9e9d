/*
 * Builds SaveBookProgressUsecase objects from a book repository provider and two rx.Scheduler
 * providers. get() pulls one value from each provider and newInstance passes them unchanged to the
 * SaveBookProgressUsecase constructor.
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
public final class SaveBookProgressUsecase_Factory implements Factory<SaveBookProgressUsecase> {
  private Provider<BookRepository> repositoryProvider;

  // The observe and subscribe schedulers are both rx.Scheduler and are told apart only by the
  // Named qualifier recorded on the class. Swapping these two providers would still compile.
  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public SaveBookProgressUsecase_Factory(Provider<BookRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public SaveBookProgressUsecase get() {
    // The providers are asked again on every call. For example, two get() calls give two distinct
    // SaveBookProgressUsecase objects, which may or may not share a repository depending on that
    // provider.
    return newInstance(repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static SaveBookProgressUsecase newInstance(BookRepository repository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new SaveBookProgressUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
