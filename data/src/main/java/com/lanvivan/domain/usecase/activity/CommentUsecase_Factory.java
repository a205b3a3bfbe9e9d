/*
 * Builds CommentUsecase objects for Dagger from an ActivityRepository and two RxJava 1 schedulers.
 * The constructor and create only store the three providers. Each get call then asks every
 * provider again and passes the results to newInstance, which calls the CommentUsecase
 * constructor.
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
public final class CommentUsecase_Factory implements Factory<CommentUsecase> {
  private final Provider<ActivityRepository> repositoryProvider;

  private final Provider<Scheduler> observeSchedulerProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  public CommentUsecase_Factory(Provider<ActivityRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  // Providers are queried left to right in the use case's constructor order. Both schedulers have
  // the same type, so swapping them here would still compile but would hand the use case the wrong
  // scheduler for observing versus subscribing.
  @Override
  public CommentUsecase get() {
    return newInstance(repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static CommentUsecase_Factory create(Provider<ActivityRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    return new CommentUsecase_Factory(repositoryProvider, observeSchedulerProvider, subscribeSchedulerProvider);
  }

  // Lets a caller build the use case from values it already has, with no provider involved.
  public static CommentUsecase newInstance(ActivityRepository repository, Scheduler observeScheduler,
      Scheduler subscribeScheduler) {
    return new CommentUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
