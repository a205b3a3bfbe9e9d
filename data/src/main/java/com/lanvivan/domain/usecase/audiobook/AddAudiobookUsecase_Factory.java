/*
 * Builds AddAudiobookUsecase objects for Dagger from an AudiobookRepository, an Analytics instance
 * and a DownloadUsecase, so this use case depends on another use case as well as a repository.
 * Providers are stored at construction. Get resolves all three and passes them to newInstance,
 * which invokes the use case constructor. No scheduler is injected, unlike in the activity
 * factories.
 */
package com.lanvivan.domain.usecase.audiobook;

import com.lanvivan.domain.room.repository.AudiobookRepository;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.utils.analytics.Analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No qualifiers are recorded, so each of the three dependencies is matched by type alone. The
 * repository comes from the room package, not com.lanvivan.domain.repository.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddAudiobookUsecase_Factory implements Factory<AddAudiobookUsecase> {
  private final Provider<AudiobookRepository> repositoryProvider;

  private final Provider<Analytics> analyticsProvider;

  // DownloadUsecase comes from the mixedbooks package and is injected through its own binding, so
  // each get here also obtains a DownloadUsecase from that binding.
  private final Provider<DownloadUsecase> downloadUsecaseProvider;

  public AddAudiobookUsecase_Factory(Provider<AudiobookRepository> repositoryProvider,
      Provider<Analytics> analyticsProvider, Provider<DownloadUsecase> downloadUsecaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
  }

  // Each call resolves all three providers afresh and keeps no instance.
  @Override
  public AddAudiobookUsecase get() {
    return newInstance(repositoryProvider.get(), analyticsProvider.get(), downloadUsecaseProvider.get());
  }

  public static AddAudiobookUsecase_Factory create(Provider<AudiobookRepository> repositoryProvider,
      Provider<Analytics> analyticsProvider, Provider<DownloadUsecase> downloadUsecaseProvider) {
    return new AddAudiobookUsecase_Factory(repositoryProvider, analyticsProvider, downloadUsecaseProvider);
  }

  public static AddAudiobookUsecase newInstance(AudiobookRepository repository, Analytics analytics,
      DownloadUsecase downloadUsecase) {
    return new AddAudiobookUsecase(repository, analytics, downloadUsecase);
  }
}
