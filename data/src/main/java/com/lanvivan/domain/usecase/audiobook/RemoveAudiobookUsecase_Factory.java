/*
 * Builds RemoveAudiobookUsecase objects for Dagger from a room-package AudiobookRepository and a
 * DownloadUsecase. No qualifier is recorded, so both are matched by type alone. The stored
 * providers are resolved on each get call and handed to newInstance, which calls the use case
 * constructor.
 */
package com.lanvivan.domain.usecase.audiobook;

import com.lanvivan.domain.room.repository.AudiobookRepository;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;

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
public final class RemoveAudiobookUsecase_Factory implements Factory<RemoveAudiobookUsecase> {
  private final Provider<AudiobookRepository> repositoryProvider;

  private final Provider<DownloadUsecase> downloadUsecaseProvider;

  public RemoveAudiobookUsecase_Factory(Provider<AudiobookRepository> repositoryProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
  }

  // Nothing is cached here, so every call yields a fresh RemoveAudiobookUsecase. Its repository
  // and DownloadUsecase may still be shared if their bindings are scoped.
  @Override
  public RemoveAudiobookUsecase get() {
    return newInstance(repositoryProvider.get(), downloadUsecaseProvider.get());
  }

  public static RemoveAudiobookUsecase_Factory create(
      Provider<AudiobookRepository> repositoryProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider) {
    return new RemoveAudiobookUsecase_Factory(repositoryProvider, downloadUsecaseProvider);
  }

  public static RemoveAudiobookUsecase newInstance(AudiobookRepository repository,
      DownloadUsecase downloadUsecase) {
    return new RemoveAudiobookUsecase(repository, downloadUsecase);
  }
}
