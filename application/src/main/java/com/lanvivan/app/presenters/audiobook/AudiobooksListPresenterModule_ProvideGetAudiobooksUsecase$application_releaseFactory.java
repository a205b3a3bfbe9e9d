/*
 * Supplies GetAudiobooksUsecase by delegating to
 * AudiobooksListPresenterModule.provideGetAudiobooksUsecase. The constructor keeps the module
 * instance plus providers for the audiobook repository and two schedulers; get resolves the three
 * providers and passes them with the module to the static proxy, which calls the module method and
 * rejects a null result.
 */
package com.lanvivan.app.presenters.audiobook;

import com.lanvivan.domain.repository.AudiobookRepository;
import com.lanvivan.domain.usecase.audiobook.GetAudiobooksUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
public final class AudiobooksListPresenterModule_ProvideGetAudiobooksUsecase$application_releaseFactory implements Factory<GetAudiobooksUsecase> {
  private AudiobooksListPresenterModule module;

  private Provider<AudiobookRepository> audiobookRepositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public AudiobooksListPresenterModule_ProvideGetAudiobooksUsecase$application_releaseFactory(
      AudiobooksListPresenterModule module,
      Provider<AudiobookRepository> audiobookRepositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.module = module;
    this.audiobookRepositoryProvider = audiobookRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetAudiobooksUsecase get() {
    // The observe scheduler goes before the subscribe scheduler; both have the Scheduler type, so
    // swapping them here or in the constructor compiles silently but exchanges the two schedulers.
    return proxyProvideGetAudiobooksUsecase(
        module, audiobookRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  /** Proxies {@link AudiobooksListPresenterModule#provideGetAudiobooksUsecase(AudiobookRepository, Scheduler, Scheduler)}. */
  public static GetAudiobooksUsecase proxyProvideGetAudiobooksUsecase(
      AudiobooksListPresenterModule instance,
      AudiobookRepository audiobookRepository,
      Scheduler observeScheduler,
      Scheduler subscribeScheduler) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // a null never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideGetAudiobooksUsecase(
        audiobookRepository, observeScheduler, subscribeScheduler));
  }
}
