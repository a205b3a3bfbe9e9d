/*
 * Produces ComicbookFilesUsecase instances for Dagger. get reads the repository and scheduler
 * providers and passes both values to provideInstance, which invokes the usecase constructor. A
 * new usecase results from every call. create is a static shorthand for the constructor.
 */
package com.lanvivan.domain.usecase.comicbook;

import com.lanvivan.domain.repository.ComicbookRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
public final class ComicbookFilesUsecase_Factory implements Factory<ComicbookFilesUsecase> {
  private final Provider<ComicbookRepository> comicbookRepositoryProvider;

  /**
   * Only one scheduler is injected here. The Named qualifier recorded on the class lets the graph
   * choose which scheduler binding fills it.
   */
  private final Provider<Scheduler> schedulerProvider;

  public ComicbookFilesUsecase_Factory(
      Provider<ComicbookRepository> comicbookRepositoryProvider,
      Provider<Scheduler> schedulerProvider) {
    this.comicbookRepositoryProvider = comicbookRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ComicbookFilesUsecase get() {
    // Both providers are asked afresh on each call; this class keeps no reference to the usecases
    // it returns.
    return provideInstance(comicbookRepositoryProvider.get(), schedulerProvider.get());
  }

  public static ComicbookFilesUsecase provideInstance(
      ComicbookRepository comicbookRepository,
      Scheduler scheduler) {
    return new ComicbookFilesUsecase(
        comicbookRepository, scheduler);
  }

  public static ComicbookFilesUsecase_Factory create(
      Provider<ComicbookRepository> comicbookRepositoryProvider,
      Provider<Scheduler> schedulerProvider) {
    return new ComicbookFilesUsecase_Factory(comicbookRepositoryProvider, schedulerProvider);
  }
}
