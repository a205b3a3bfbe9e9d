/*
 * Creates ComicbookMetaUsecase objects from a comicbook repository provider and two scheduler
 * providers. The constructor keeps the providers. get resolves each one in declaration order and
 * forwards the values to provideInstance, which passes them unchanged to the usecase constructor.
 * No instance is reused between calls.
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
public final class ComicbookMetaUsecase_Factory implements Factory<ComicbookMetaUsecase> {
  private Provider<ComicbookRepository> comicbookRepositoryProvider;

  /**
   * This is the subscribe scheduler; it comes first among the two same-typed schedulers, and that
   * position is the only thing distinguishing it from observeSchedulerProvider.
   */
  private Provider<Scheduler> subscribeSchedulerProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  public ComicbookMetaUsecase_Factory(Provider<ComicbookRepository> comicbookRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.comicbookRepositoryProvider = comicbookRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public ComicbookMetaUsecase get() {
    return provideInstance(
        comicbookRepositoryProvider.get(),
        subscribeSchedulerProvider.get(),
        observeSchedulerProvider.get());
  }

  /**
   * Static and provider-free, so it can build the usecase directly from concrete values.
   */
  public static ComicbookMetaUsecase provideInstance(
      ComicbookRepository comicbookRepository,
      Scheduler subscribeScheduler,
      Scheduler observeScheduler) {
    return new ComicbookMetaUsecase(
        comicbookRepository,
        subscribeScheduler,
        observeScheduler);
  }
}
