/*
 * Supplies BookshelfRepository.Params by asking the stored BookshelfListPresenterModule for it.
 * get() hands the module field to the static provideParams, which calls the module's provideParams
 * and throws NullPointerException if that returns null.
 */
package com.lanvivan.app.presenters.bookshelf;

import com.lanvivan.domain.repository.BookshelfRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookshelfListPresenterModule_ProvideParams$application_releaseFactory implements Factory<BookshelfRepository.Params> {
  private BookshelfListPresenterModule module;

  @Override
  public BookshelfRepository.Params get() {
    return provideParams(module);
  }

  public static BookshelfRepository.Params provideParams(BookshelfListPresenterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideParams());
  }
}
