/*
 * Creates PageNumerationFilesUsecase from one BookRepository provider; get() resolves it and calls
 * the constructor through newInstance.
 */
package com.lanvivan.domain.usecase.book;

import com.lanvivan.domain.repository.BookRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PageNumerationFilesUsecase_Factory implements Factory<PageNumerationFilesUsecase> {
  private Provider<BookRepository> bookRepositoryProvider;

  public PageNumerationFilesUsecase_Factory(Provider<BookRepository> bookRepositoryProvider) {
    this.bookRepositoryProvider = bookRepositoryProvider;
  }

  @Override
  public PageNumerationFilesUsecase get() {
    // Each call builds a new usecase, and the repository is looked up again every time.
    return newInstance(bookRepositoryProvider.get());
  }

  /**
   * Forwards the repository unchanged, with no null check.
   */
  public static PageNumerationFilesUsecase newInstance(BookRepository bookRepository) {
    return new PageNumerationFilesUsecase(bookRepository);
  }
}
