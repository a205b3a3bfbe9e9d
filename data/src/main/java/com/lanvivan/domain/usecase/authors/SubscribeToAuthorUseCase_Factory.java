package com.lanvivan.domain.usecase.authors;

import com.lanvivan.domain.repository.UserAuthorRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Same dependencies as GetUsersAuthorsUseCase_Factory, with the two schedulers distinguished only
 * by Named qualifiers.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class SubscribeToAuthorUseCase_Factory implements Factory<SubscribeToAuthorUseCase> {
  private Provider<UserAuthorRepository> userAuthorRepositoryProvider;

  private Provider<Scheduler> schedulerProvider;

  private Provider<Scheduler> secondSchedulerProvider;

  public SubscribeToAuthorUseCase_Factory(
      Provider<UserAuthorRepository> userAuthorRepositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    this.userAuthorRepositoryProvider = userAuthorRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public SubscribeToAuthorUseCase get() {
    return newInstance(userAuthorRepositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  /**
   * Keep the scheduler argument order in step with the constructor, since the type system cannot
   * catch a swap.
   */
  public static SubscribeToAuthorUseCase newInstance(UserAuthorRepository userAuthorRepository,
      Scheduler scheduler, Scheduler secondScheduler) {
    return new SubscribeToAuthorUseCase(userAuthorRepository, scheduler, secondScheduler);
  }
}
