/*
 * Builds SaveComicbookProgressUseCase instances from a comicbook repository provider and two
 * scheduler providers. The constructor stores the providers. get resolves them in order and
 * forwards the values to provideInstance, which calls the usecase constructor. Each call yields a
 * new usecase.
 */
package com.lanvivan.domain.usecase.comicbook;

import com.lanvivan.domain.repository.ComicbookRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
public final class SaveComicbookProgressUseCase_Factory
    implements Factory<SaveComicbookProgressUseCase> {
  private Provider<ComicbookRepository> comicbookRepositoryProvider;

  /**
   * This and observeSchedulerProvider share one type, so only argument order separates them.
   */
  private Provider<Scheduler> subscribeSchedulerProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  public SaveComicbookProgressUseCase_Factory(
      Provider<ComicbookRepository> comicbookRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.comicbookRepositoryProvider = comicbookRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public SaveComicbookProgressUseCase get() {
    return provideInstance(
        comicbookRepositoryProvider.get(),
        subscribeSchedulerProvider.get(),
        observeSchedulerProvider.get());
  }

  /**
   * Static, so the usecase can be built from plain values.
   */
  public static SaveComicbookProgressUseCase provideInstance(
      ComicbookRepository comicbookRepository,
      Scheduler subscribeScheduler,
      Scheduler observeScheduler) {
    return new SaveComicbookProgressUseCase(
        comicbookRepository,
        subscribeScheduler,
        observeScheduler);
  }
}
