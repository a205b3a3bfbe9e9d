package com.lanvivan.domain.usecase.share;

import com.lanvivan.domain.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Schedulers here are io.reactivex.Scheduler, while the serial and series factories mostly use
 * rx.Scheduler, so a binding for one type does not satisfy the other. Each get() returns a new
 * RecommendBookUsecase.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class RecommendBookUsecase_Factory implements Factory<RecommendBookUsecase> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<Scheduler> secondSchedulerProvider;

  public RecommendBookUsecase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public RecommendBookUsecase get() {
    return newInstance(userRepositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  public static RecommendBookUsecase_Factory create(
      Provider<UserRepository> userRepositoryProvider, Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider) {
    return new RecommendBookUsecase_Factory(userRepositoryProvider, schedulerProvider, secondSchedulerProvider);
  }

  /**
   * Scheduler arguments are positional and of one type; keep them in this order.
   */
  public static RecommendBookUsecase newInstance(UserRepository userRepository,
      Scheduler scheduler, Scheduler secondScheduler) {
    return new RecommendBookUsecase(userRepository, scheduler, secondScheduler);
  }
}
