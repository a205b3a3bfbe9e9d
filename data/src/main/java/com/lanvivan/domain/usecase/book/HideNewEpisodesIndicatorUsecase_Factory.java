/*
 * Builds HideNewEpisodesIndicatorUsecase from a single BookRepository provider, resolving it in
 * get() and constructing through newInstance.
 */
package com.lanvivan.domain.usecase.book;

import com.lanvivan.domain.room.repository.BookRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HideNewEpisodesIndicatorUsecase_Factory implements Factory<HideNewEpisodesIndicatorUsecase> {
  /**
   * This repository type comes from the domain.room.repository package, a different BookRepository
   * from the domain.repository one used by the other book factories.
   */
  private Provider<BookRepository> bookRepositoryProvider;

  public HideNewEpisodesIndicatorUsecase_Factory(Provider<BookRepository> bookRepositoryProvider) {
    this.bookRepositoryProvider = bookRepositoryProvider;
  }

  @Override
  public HideNewEpisodesIndicatorUsecase get() {
    // Returns a new usecase on each call.
    return newInstance(bookRepositoryProvider.get());
  }

  public static HideNewEpisodesIndicatorUsecase newInstance(BookRepository bookRepository) {
    return new HideNewEpisodesIndicatorUsecase(bookRepository);
  }
}
