/*
 * Creates GetDocumentContentUsecase objects. The constructor keeps a BookRepository provider and
 * two rx Scheduler providers. Each get() resolves them in parameter order and passes them via
 * newInstance to the usecase constructor.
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
public final class GetDocumentContentUsecase_Factory implements Factory<GetDocumentContentUsecase> {
  private Provider<BookRepository> bookRepositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public GetDocumentContentUsecase_Factory(Provider<BookRepository> bookRepositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.bookRepositoryProvider = bookRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetDocumentContentUsecase get() {
    // Nothing is cached, so each call constructs a new usecase; an exception from any provider
    // leaves get() before construction.
    return newInstance(bookRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  /**
   * The observe scheduler must come before the subscribe one, as both share a type and the
   * compiler cannot tell them apart.
   */
  public static GetDocumentContentUsecase newInstance(BookRepository bookRepository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetDocumentContentUsecase(bookRepository, observeScheduler, subscribeScheduler);
  }
}
