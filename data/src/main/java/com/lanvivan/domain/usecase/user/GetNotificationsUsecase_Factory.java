package com.lanvivan.domain.usecase.user;

import com.lanvivan.domain.repository.ActivityRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Depends on ActivityRepository rather than UserRepository. Each get() makes a new
 * GetNotificationsUsecase.
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class GetNotificationsUsecase_Factory implements Factory<GetNotificationsUsecase> {
  private Provider<ActivityRepository> repositoryProvider;

  private Provider<Scheduler> schedulerProvider;

  private Provider<Scheduler> scheduler1Provider;

  public GetNotificationsUsecase_Factory(Provider<ActivityRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> scheduler1Provider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.scheduler1Provider = scheduler1Provider;
  }

  @Override
  public GetNotificationsUsecase get() {
    return newInstance(repositoryProvider.get(), schedulerProvider.get(), scheduler1Provider.get());
  }

  /**
   * Both schedulers are rx.Scheduler, and observeScheduler must precede subscribeScheduler to
   * match the constructor.
   */
  public static GetNotificationsUsecase newInstance(ActivityRepository repository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetNotificationsUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
