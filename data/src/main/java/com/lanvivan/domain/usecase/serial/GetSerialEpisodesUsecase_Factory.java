package com.lanvivan.domain.usecase.serial;

import com.lanvivan.domain.repository.SerialRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Unscoped: each get() yields a new GetSerialEpisodesUsecase.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class GetSerialEpisodesUsecase_Factory implements Factory<GetSerialEpisodesUsecase> {
  private final Provider<SerialRepository> serialRepositoryProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<Scheduler> secondSchedulerProvider;

  /**
   * Parameter order is the binding order. schedulerProvider and secondSchedulerProvider are both
   * Provider<Scheduler>, so the compiler cannot catch a caller swapping them.
   */
  public GetSerialEpisodesUsecase_Factory(Provider<SerialRepository> serialRepositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    this.serialRepositoryProvider = serialRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public GetSerialEpisodesUsecase get() {
    return newInstance(serialRepositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. It only stores the providers, so no
   * dependency is resolved until get().
   */
  public static GetSerialEpisodesUsecase_Factory create(
      Provider<SerialRepository> serialRepositoryProvider, Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider) {
    return new GetSerialEpisodesUsecase_Factory(serialRepositoryProvider, schedulerProvider, secondSchedulerProvider);
  }

  public static GetSerialEpisodesUsecase newInstance(SerialRepository serialRepository,
      Scheduler scheduler, Scheduler secondScheduler) {
    return new GetSerialEpisodesUsecase(serialRepository, scheduler, secondScheduler);
  }
}
