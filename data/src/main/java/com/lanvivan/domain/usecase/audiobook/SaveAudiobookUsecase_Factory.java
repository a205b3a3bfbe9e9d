/*
 * Builds SaveAudiobookUsecase objects for Dagger from a single room-package AudiobookRepository
 * provider, matched by type alone. Get resolves that provider and passes the repository to
 * newInstance.
 */
package com.lanvivan.domain.usecase.audiobook;

import com.lanvivan.domain.room.repository.AudiobookRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SaveAudiobookUsecase_Factory implements Factory<SaveAudiobookUsecase> {
  private final Provider<AudiobookRepository> repositoryProvider;

  public SaveAudiobookUsecase_Factory(Provider<AudiobookRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  // Each call resolves the provider again and returns a new use case; no instance is kept.
  @Override
  public SaveAudiobookUsecase get() {
    return newInstance(repositoryProvider.get());
  }

  public static SaveAudiobookUsecase_Factory create(Provider<AudiobookRepository> repositoryProvider) {
    return new SaveAudiobookUsecase_Factory(repositoryProvider);
  }

  public static SaveAudiobookUsecase newInstance(AudiobookRepository repository) {
    return new SaveAudiobookUsecase(repository);
  }
}
