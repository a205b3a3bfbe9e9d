/*
 * Obtains GetBooksUsecase from a BooksListPresenterModule method, feeding it a book repository and
 * two schedulers drawn from providers. get() resolves the three dependencies and calls the static
 * provideGetBooksUsecase, which rejects a null result.
 */
package com.lanvivan.app.presenters.book;

import com.lanvivan.domain.repository.BookRepository;
import com.lanvivan.domain.usecase.book.GetBooksUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
public final class BooksListPresenterModule_ProvideGetBooksUsecaseFactory implements Factory<GetBooksUsecase> {
    private BooksListPresenterModule module;
    private Provider repositoryProvider;
    /**
     * Both scheduler providers yield the same Scheduler type and are told apart by a
     * javax.inject.Named qualifier, per the class annotation; swapping them would still compile.
     */
    private Provider observeOnMainThreadProvider;
    private Provider backgroundThreadProvider;

    public BooksListPresenterModule_ProvideGetBooksUsecaseFactory(BooksListPresenterModule module,
        Provider repositoryProvider, Provider observeOnMainThreadProvider,
        Provider backgroundThreadProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.observeOnMainThreadProvider = observeOnMainThreadProvider;
        this.backgroundThreadProvider = backgroundThreadProvider;
    }

    public static GetBooksUsecase provideGetBooksUsecase(BooksListPresenterModule module, BookRepository repository,
            Scheduler observeOnMainThread, Scheduler backgroundThread) {
        // checkNotNullFromProvides throws NullPointerException if the module method returns null,
        // so a null use case never reaches a consumer.
        return Preconditions.checkNotNullFromProvides(
                module.provideGetBooksUsecase(repository, observeOnMainThread, backgroundThread));
    }

    @Override
    public GetBooksUsecase get() {
        return provideGetBooksUsecase(module, (BookRepository) repositoryProvider.get(),
                (Scheduler) observeOnMainThreadProvider.get(), (Scheduler) backgroundThreadProvider.get());
    }
}
