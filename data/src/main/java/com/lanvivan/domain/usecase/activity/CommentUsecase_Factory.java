package com.lanvivan.domain.usecase.activity;

import com.lanvivan.domain.repository.ActivityRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Unscoped factory: every get() builds a fresh CommentUsecase. The Named qualifier metadata means
 * the two rx.Scheduler providers are told apart by name, not by type.
 */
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

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<Scheduler> otherSchedulerProvider;

  public CommentUsecase_Factory(Provider<ActivityRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> otherSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.otherSchedulerProvider = otherSchedulerProvider;
  }

  @Override
  public CommentUsecase get() {
    // Argument order matters here. Both schedulers share one type, so swapping them still compiles
    // but hands each to the wrong parameter.
    return newInstance(repositoryProvider.get(), schedulerProvider.get(), otherSchedulerProvider.get());
  }

  public static CommentUsecase_Factory create(Provider<ActivityRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> otherSchedulerProvider) {
    return new CommentUsecase_Factory(repositoryProvider, schedulerProvider, otherSchedulerProvider);
  }

  public static CommentUsecase newInstance(ActivityRepository repository, Scheduler scheduler,
      Scheduler otherScheduler) {
    return new CommentUsecase(repository, scheduler, otherScheduler);
  }
}
