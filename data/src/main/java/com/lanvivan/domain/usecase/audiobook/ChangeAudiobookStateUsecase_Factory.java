/*
 * Builds ChangeAudiobookStateUsecase objects for Dagger from a room-package AudiobookRepository
 * and a DownloadUsecase, the same pair RemoveAudiobookUsecase_Factory takes. No qualifier is
 * recorded, so both are matched by type alone. Get resolves each stored provider and passes the
 * results to newInstance.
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
public final class ChangeAudiobookStateUsecase_Factory implements Factory<ChangeAudiobookStateUsecase> {
  private final Provider<AudiobookRepository> repositoryProvider;

  private final Provider<DownloadUsecase> downloadUsecaseProvider;

  public ChangeAudiobookStateUsecase_Factory(Provider<AudiobookRepository> repositoryProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
  }

  // Each call asks both providers again. Whether two use cases share a repository or
  // DownloadUsecase therefore depends on how those bindings are scoped, not on this factory.
  @Override
  public ChangeAudiobookStateUsecase get() {
    return newInstance(repositoryProvider.get(), downloadUsecaseProvider.get());
  }

  public static ChangeAudiobookStateUsecase_Factory create(
      Provider<AudiobookRepository> repositoryProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider) {
    return new ChangeAudiobookStateUsecase_Factory(repositoryProvider, downloadUsecaseProvider);
  }

  public static ChangeAudiobookStateUsecase newInstance(AudiobookRepository repository,
      DownloadUsecase downloadUsecase) {
    return new ChangeAudiobookStateUsecase(repository, downloadUsecase);
  }
}
