/*
 * Builds GetCommonTopicsUsecase objects for Dagger's Factory interface: the constructor stores
 * three providers, and each get() call pulls a repository and two schedulers from them and hands
 * all three to newInstance, which calls the use case constructor.
 */
package com.lanvivan.domain.usecase.showcase;

import com.lanvivan.domain.repository.ShowcaseRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * ScopeMetadata names no scope, so this factory caches nothing and every get() yields a fresh use
 * case.
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class GetCommonTopicsUsecase_Factory implements Factory<GetCommonTopicsUsecase> {
  private Provider<ShowcaseRepository> repositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public GetCommonTopicsUsecase_Factory(Provider<ShowcaseRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetCommonTopicsUsecase get() {
    // Argument order must match newInstance, with observe before subscribe; both are Scheduler, so
    // a swap would still compile.
    return newInstance(repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static GetCommonTopicsUsecase newInstance(ShowcaseRepository repository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetCommonTopicsUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
