/*
 * Builds SaveWatchStatusForBookUsecase objects from a single WatchStatusRepository provider. get()
 * reads the provider and newInstance passes that value straight to the constructor.
 */
package com.lanvivan.domain.usecase.book;

import com.lanvivan.domain.room.repository.WatchStatusRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier list is empty here because the only dependency is one repository. No schedulers
 * need to be told apart.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SaveWatchStatusForBookUsecase_Factory implements Factory<SaveWatchStatusForBookUsecase> {
  private Provider<WatchStatusRepository> repositoryProvider;

  public SaveWatchStatusForBookUsecase_Factory(Provider<WatchStatusRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SaveWatchStatusForBookUsecase get() {
    // A new use case is built on each call, holding whatever repository the provider returns at
    // that moment.
    return newInstance(repositoryProvider.get());
  }

  public static SaveWatchStatusForBookUsecase newInstance(WatchStatusRepository repository) {
    return new SaveWatchStatusForBookUsecase(repository);
  }
}
