/*
 * Builds GetBookshelvesUsecase objects from a bookshelf repository, a showcase repository and two
 * rx.Scheduler providers. create() wraps the providers in a factory. get() reads all four and
 * passes them to newInstance, which calls the GetBookshelvesUsecase constructor with both
 * repositories ahead of the observe and subscribe schedulers.
 */
package com.lanvivan.domain.usecase.bookshelf;

import com.lanvivan.domain.repository.BookshelfRepository;
import com.lanvivan.domain.repository.ShowcaseRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * The Singleton scope is recorded here, yet get() still builds a new GetBookshelvesUsecase on
 * every call. Any single shared instance has to come from caching around this factory, not from
 * the factory itself.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetBookshelvesUsecase_Factory implements Factory<GetBookshelvesUsecase> {
  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  // The showcase repository is a second data source, and its provider is read on every get() call,
  // just like the bookshelf repository.
  private final Provider<ShowcaseRepository> showcaseRepositoryProvider;

  private final Provider<Scheduler> observeSchedulerProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  public GetBookshelvesUsecase_Factory(Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<ShowcaseRepository> showcaseRepositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
    this.showcaseRepositoryProvider = showcaseRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetBookshelvesUsecase get() {
    // For example, one call makes four provider calls in left-to-right order, bookshelf repository
    // first and subscribe scheduler last, with no null checks on the results.
    return newInstance(bookshelfRepositoryProvider.get(), showcaseRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  // create() only stores the four providers in a new factory. None of them is called until get()
  // runs.
  public static GetBookshelvesUsecase_Factory create(
      Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<ShowcaseRepository> showcaseRepositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    return new GetBookshelvesUsecase_Factory(bookshelfRepositoryProvider, showcaseRepositoryProvider, observeSchedulerProvider, subscribeSchedulerProvider);
  }

  // This method takes ready objects, so callers must keep the order bookshelf, showcase, observe
  // scheduler, subscribe scheduler. The two schedulers share a type and would compile if swapped.
  public static GetBookshelvesUsecase newInstance(BookshelfRepository bookshelfRepository,
      ShowcaseRepository showcaseRepository, Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetBookshelvesUsecase(bookshelfRepository, showcaseRepository, observeScheduler, subscribeScheduler);
  }
}
