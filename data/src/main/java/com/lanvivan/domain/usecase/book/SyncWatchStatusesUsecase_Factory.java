/*
 * Builds SyncWatchStatusesUsecase objects from a single WatchStatusRepository provider. get()
 * reads the provider and newInstance passes that value to the constructor.
 */
package com.lanvivan.domain.usecase.book;

import com.lanvivan.domain.room.repository.WatchStatusRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No qualifier is listed, since the single WatchStatusRepository dependency needs no name to be
 * told apart.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SyncWatchStatusesUsecase_Factory implements Factory<SyncWatchStatusesUsecase> {
  private Provider<WatchStatusRepository> repositoryProvider;

  public SyncWatchStatusesUsecase_Factory(Provider<WatchStatusRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SyncWatchStatusesUsecase get() {
    // The factory keeps no instance, so every call returns a fresh SyncWatchStatusesUsecase.
    return newInstance(repositoryProvider.get());
  }

  public static SyncWatchStatusesUsecase newInstance(WatchStatusRepository repository) {
    return new SyncWatchStatusesUsecase(repository);
  }
}
