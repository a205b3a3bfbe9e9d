package com.lanvivan.domain.usecase.audiobook;

import com.lanvivan.domain.repository.AudiobookRepository;
import com.lanvivan.domain.repository.ShowcaseRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * The scope metadata names Singleton, yet this factory never caches: every get() builds a new
 * GetAudiobooksUsecase. A single shared instance therefore depends on whatever wraps the factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetAudiobooksUsecase_Factory implements Factory<GetAudiobooksUsecase> {
  // This AudiobookRepository is the com.lanvivan.domain.repository type, not the room one used by
  // the other audiobook factories.
  private final Provider<AudiobookRepository> repositoryProvider;

  private final Provider<ShowcaseRepository> showcaseRepositoryProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<Scheduler> otherSchedulerProvider;

  public GetAudiobooksUsecase_Factory(Provider<AudiobookRepository> repositoryProvider,
      Provider<ShowcaseRepository> showcaseRepositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> otherSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.showcaseRepositoryProvider = showcaseRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.otherSchedulerProvider = otherSchedulerProvider;
  }

  @Override
  public GetAudiobooksUsecase get() {
    // The four arguments go in a fixed order. Both rx schedulers are of type Scheduler, so only
    // their position and Named qualifier keep them apart.
    return newInstance(repositoryProvider.get(), showcaseRepositoryProvider.get(), schedulerProvider.get(), otherSchedulerProvider.get());
  }

  public static GetAudiobooksUsecase_Factory create(Provider<AudiobookRepository> repositoryProvider,
      Provider<ShowcaseRepository> showcaseRepositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> otherSchedulerProvider) {
    return new GetAudiobooksUsecase_Factory(repositoryProvider, showcaseRepositoryProvider, schedulerProvider, otherSchedulerProvider);
  }

  public static GetAudiobooksUsecase newInstance(AudiobookRepository repository,
      ShowcaseRepository showcaseRepository, Scheduler scheduler, Scheduler otherScheduler) {
    return new GetAudiobooksUsecase(repository, showcaseRepository, scheduler, otherScheduler);
  }
}
