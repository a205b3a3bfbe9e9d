/*
 * Exposes the BookRepository.Params value produced by a BooksListPresenterModule method as the
 * result of a Dagger factory.
 */
package com.lanvivan.app.presenters.book;

import com.lanvivan.domain.repository.BookRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BooksListPresenterModule_ProvideParamsFactory implements Factory<BookRepository.Params> {
    private BooksListPresenterModule module;

    public static BookRepository.Params provideParams(BooksListPresenterModule module) {
        // A null from the module method raises NullPointerException here instead of being passed
        // onward; each call asks the module again.
        return Preconditions.checkNotNullFromProvides(module.provideParams());
    }

    @Override
    public BookRepository.Params get() {
        return provideParams(module);
    }
}
