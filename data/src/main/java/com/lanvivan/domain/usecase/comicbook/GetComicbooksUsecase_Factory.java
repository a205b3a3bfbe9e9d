/*
 * Creates GetComicbooksUsecase objects from four providers: the comicbook and showcase
 * repositories and a subscribe and an observe scheduler. The constructor or create stores the
 * providers. get resolves them in order and calls provideInstance, which invokes the usecase
 * constructor with the same argument order. Every get in this class returns a new usecase.
 */
package com.lanvivan.domain.usecase.comicbook;

import com.lanvivan.domain.repository.ComicbookRepository;
import com.lanvivan.domain.repository.ShowcaseRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * The Singleton scope is only recorded as metadata here; this factory itself still builds a new
 * usecase on every get, so single-instance behaviour has to come from whoever holds the factory.
 */
@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata("javax.inject.Singleton")
public final class GetComicbooksUsecase_Factory implements Factory<GetComicbooksUsecase> {
  private final Provider<ComicbookRepository> comicbookRepositoryProvider;

  private final Provider<ShowcaseRepository> showcaseRepositoryProvider;

  /**
   * This is the same type as observeSchedulerProvider, so passing the two in the wrong order to
   * the constructor or create compiles but swaps the usecase's threads.
   */
  private final Provider<Scheduler> subscribeSchedulerProvider;

  private final Provider<Scheduler> observeSchedulerProvider;

  public GetComicbooksUsecase_Factory(
      Provider<ComicbookRepository> comicbookRepositoryProvider,
      Provider<ShowcaseRepository> showcaseRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.comicbookRepositoryProvider = comicbookRepositoryProvider;
    this.showcaseRepositoryProvider = showcaseRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetComicbooksUsecase get() {
    // Each call asks every provider again; the four values reach provideInstance in the order
    // listed.
    return provideInstance(
        comicbookRepositoryProvider.get(),
        showcaseRepositoryProvider.get(),
        subscribeSchedulerProvider.get(),
        observeSchedulerProvider.get());
  }

  /**
   * Static, so callers holding concrete dependencies can build the usecase without providers.
   */
  public static GetComicbooksUsecase provideInstance(
      ComicbookRepository comicbookRepository,
      ShowcaseRepository showcaseRepository,
      Scheduler subscribeScheduler,
      Scheduler observeScheduler) {
    return new GetComicbooksUsecase(
        comicbookRepository,
        showcaseRepository,
        subscribeScheduler,
        observeScheduler);
  }

  /**
   * Equivalent to the constructor; no provider is called until get runs.
   */
  public static GetComicbooksUsecase_Factory create(
      Provider<ComicbookRepository> comicbookRepositoryProvider,
      Provider<ShowcaseRepository> showcaseRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new GetComicbooksUsecase_Factory(
        comicbookRepositoryProvider,
        showcaseRepositoryProvider,
        subscribeSchedulerProvider,
        observeSchedulerProvider);
  }
}
