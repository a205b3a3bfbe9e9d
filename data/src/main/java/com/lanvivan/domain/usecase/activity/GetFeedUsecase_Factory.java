/*
 * Builds GetFeedUsecase objects for Dagger from an ActivityRepository and two RxJava 1 schedulers.
 * Unlike the other factories in this package it has no static create, so it is obtained through
 * its public constructor. Get resolves each stored provider and passes the values to newInstance.
 */
package com.lanvivan.domain.usecase.activity;

import com.lanvivan.domain.repository.ActivityRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata({
    "javax.inject.Named"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetFeedUsecase_Factory implements Factory<GetFeedUsecase> {
  private Provider<ActivityRepository> repositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public GetFeedUsecase_Factory(Provider<ActivityRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  // Arguments follow the GetFeedUsecase constructor order: repository, then observe scheduler,
  // then subscribe scheduler; each call resolves all three afresh.
  @Override
  public GetFeedUsecase get() {
    return newInstance(repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  // Builds the use case directly from ready values, bypassing the providers.
  public static GetFeedUsecase newInstance(ActivityRepository repository, Scheduler observeScheduler,
      Scheduler subscribeScheduler) {
    return new GetFeedUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
