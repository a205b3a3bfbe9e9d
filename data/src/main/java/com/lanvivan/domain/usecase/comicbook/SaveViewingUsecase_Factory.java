/*
 * Creates SaveViewingUsecase objects from a viewing repository provider and two scheduler
 * providers. The constructor keeps the providers. get resolves each in declaration order and
 * passes the results to provideInstance, which forwards them to the usecase constructor. A new
 * usecase is produced on every call.
 */
package com.lanvivan.domain.usecase.comicbook;

import com.lanvivan.domain.repository.ViewingRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
public final class SaveViewingUsecase_Factory implements Factory<SaveViewingUsecase> {
  /**
   * The viewing repository is injected here, not the comicbook repository used by the other
   * comicbook usecase factories.
   */
  private Provider<ViewingRepository> viewingRepositoryProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  public SaveViewingUsecase_Factory(Provider<ViewingRepository> viewingRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.viewingRepositoryProvider = viewingRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public SaveViewingUsecase get() {
    // Each provider is queried again per call, so nothing is shared between usecases made by this
    // factory.
    return provideInstance(
        viewingRepositoryProvider.get(),
        subscribeSchedulerProvider.get(),
        observeSchedulerProvider.get());
  }

  /**
   * Static, so callers can build the usecase without providers.
   */
  public static SaveViewingUsecase provideInstance(
      ViewingRepository viewingRepository,
      Scheduler subscribeScheduler,
      Scheduler observeScheduler) {
    return new SaveViewingUsecase(
        viewingRepository,
        subscribeScheduler,
        observeScheduler);
  }
}
