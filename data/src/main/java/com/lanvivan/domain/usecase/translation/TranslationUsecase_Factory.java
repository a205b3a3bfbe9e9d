/*
 * Produces TranslationUsecase objects: a TranslationRepository provider and two Scheduler
 * providers are captured at construction, and get() resolves all three on each call before
 * newInstance invokes the constructor.
 */
package com.lanvivan.domain.usecase.translation;

import com.lanvivan.domain.repository.TranslationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * No scope is recorded, so each get() returns a new use case, while the providers decide whether
 * their own values repeat.
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class TranslationUsecase_Factory implements Factory<TranslationUsecase> {
  private Provider<TranslationRepository> repositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public TranslationUsecase_Factory(Provider<TranslationRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public TranslationUsecase get() {
    // Java evaluates these calls left to right, so the repository is resolved before either
    // scheduler.
    return newInstance(repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static TranslationUsecase newInstance(TranslationRepository repository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new TranslationUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
