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

  private Provider<Scheduler> schedulerProvider;

  private Provider<Scheduler> otherSchedulerProvider;

  public GetFeedUsecase_Factory(Provider<ActivityRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> otherSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.otherSchedulerProvider = otherSchedulerProvider;
  }

  // Each call asks all three providers again and returns a new GetFeedUsecase. The two schedulers
  // are passed in the order the constructor declares them.
  @Override
  public GetFeedUsecase get() {
    return newInstance(repositoryProvider.get(), schedulerProvider.get(), otherSchedulerProvider.get());
  }

  public static GetFeedUsecase newInstance(ActivityRepository repository, Scheduler scheduler,
      Scheduler otherScheduler) {
    return new GetFeedUsecase(repository, scheduler, otherScheduler);
  }
}
