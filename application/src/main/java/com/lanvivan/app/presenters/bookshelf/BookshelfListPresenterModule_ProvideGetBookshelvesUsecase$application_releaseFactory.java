/*
 * Supplies GetBookshelvesUsecase by delegating to a method on BookshelfListPresenterModule. The
 * constructor keeps the module plus providers for a repository and two schedulers. get() resolves
 * those providers and passes them, together with the module, to the static
 * provideGetBookshelvesUsecase. That method calls the module method and rejects a null result.
 */
package com.lanvivan.app.presenters.bookshelf;

import com.lanvivan.domain.repository.BookshelfRepository;
import com.lanvivan.domain.usecase.bookshelf.GetBookshelvesUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * The Named qualifier tells the two Scheduler bindings apart, so observeSchedulerProvider and
 * subscribeSchedulerProvider must stay matched to the qualifiers on the module method's parameters.
 */
@ScopeMetadata
@QualifierMetadata({"javax.inject.Named"})
@DaggerGenerated
public final class BookshelfListPresenterModule_ProvideGetBookshelvesUsecase$application_releaseFactory implements Factory<GetBookshelvesUsecase> {
  private BookshelfListPresenterModule module;

  private Provider<BookshelfRepository> bookshelfRepositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public BookshelfListPresenterModule_ProvideGetBookshelvesUsecase$application_releaseFactory(
      BookshelfListPresenterModule module,
      Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.module = module;
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetBookshelvesUsecase get() {
    // Both schedulers have the same type, so argument position alone decides which one reaches the
    // module as the observe scheduler and which as the subscribe scheduler. Swapping them here or
    // in the constructor would still compile and silently hand them over in the other order.
    return provideGetBookshelvesUsecase(module, (BookshelfRepository) bookshelfRepositoryProvider.get(), (Scheduler) observeSchedulerProvider.get(), (Scheduler) subscribeSchedulerProvider.get());
  }

  public static GetBookshelvesUsecase provideGetBookshelvesUsecase(
      BookshelfListPresenterModule instance, BookshelfRepository bookshelfRepository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null. A
    // caller of get() therefore receives either a non-null use case or an exception, never null.
    return Preconditions.checkNotNullFromProvides(instance.provideGetBookshelvesUsecase(bookshelfRepository, observeScheduler, subscribeScheduler));
  }
}
