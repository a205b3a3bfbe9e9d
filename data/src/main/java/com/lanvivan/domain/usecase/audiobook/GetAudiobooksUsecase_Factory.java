/*
 * Builds GetAudiobooksUsecase objects for Dagger from an AudiobookRepository, a ShowcaseRepository
 * and two RxJava 1 schedulers. It is the only factory here whose scope metadata records
 * javax.inject.Singleton, yet get still creates a new instance on every call. Keeping one shared
 * instance is left to whatever holds this factory. Create and the constructor store four
 * providers, and get resolves them in parameter order.
 */
package com.lanvivan.domain.usecase.audiobook;

import com.lanvivan.domain.repository.AudiobookRepository;
import com.lanvivan.domain.repository.ShowcaseRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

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

  // The two Scheduler providers share one type and are told apart by the Named qualifier recorded
  // on the class.
  private final Provider<Scheduler> observeSchedulerProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  public GetAudiobooksUsecase_Factory(Provider<AudiobookRepository> repositoryProvider,
      Provider<ShowcaseRepository> showcaseRepositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.showcaseRepositoryProvider = showcaseRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  // Arguments are passed in the use case's constructor order: repository, showcase repository,
  // observe scheduler, then subscribe scheduler.
  @Override
  public GetAudiobooksUsecase get() {
    return newInstance(repositoryProvider.get(), showcaseRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static GetAudiobooksUsecase_Factory create(Provider<AudiobookRepository> repositoryProvider,
      Provider<ShowcaseRepository> showcaseRepositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    return new GetAudiobooksUsecase_Factory(repositoryProvider, showcaseRepositoryProvider, observeSchedulerProvider, subscribeSchedulerProvider);
  }

  // Swapping the two scheduler arguments would still compile, since both have the Scheduler type.
  public static GetAudiobooksUsecase newInstance(AudiobookRepository repository,
      ShowcaseRepository showcaseRepository, Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetAudiobooksUsecase(repository, showcaseRepository, observeScheduler, subscribeScheduler);
  }
}
