/*
 * Builds SaveReadingUsecase objects from a ReadingRepository provider and two rx.Scheduler
 * providers. get() reads each provider once per call and newInstance forwards the three values, in
 * order, to the SaveReadingUsecase constructor.
 */
package com.lanvivan.domain.usecase.book;

import com.lanvivan.domain.repository.ReadingRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SaveReadingUsecase_Factory implements Factory<SaveReadingUsecase> {
  // This factory takes a ReadingRepository, unlike the book factories beside it, which take a
  // BookRepository.
  private Provider<ReadingRepository> repositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public SaveReadingUsecase_Factory(Provider<ReadingRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public SaveReadingUsecase get() {
    // The repository is fetched before the schedulers because of Java's left-to-right argument
    // order. Values go to the constructor without null checks.
    return newInstance(repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static SaveReadingUsecase newInstance(ReadingRepository repository, Scheduler observeScheduler,
      Scheduler subscribeScheduler) {
    return new SaveReadingUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
