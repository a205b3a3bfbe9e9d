package com.lanvivan.domain.usecase.auth;

import com.lanvivan.domain.repository.AuthRepository;
import com.lanvivan.domain.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Needs both an auth and a user repository, plus two rx schedulers of the same type that only the
 * Named qualifier tells apart.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class TestAuthUsecase_Factory implements Factory<TestAuthUsecase> {
  private Provider<AuthRepository> authRepositoryProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<Scheduler> schedulerProvider;

  private Provider<Scheduler> secondSchedulerProvider;

  public TestAuthUsecase_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public TestAuthUsecase get() {
    return newInstance(authRepositoryProvider.get(), userRepositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  /**
   * Parameter order mirrors the constructor, and the type system cannot check the order of the two
   * Scheduler arguments.
   */
  public static TestAuthUsecase newInstance(AuthRepository authRepository,
      UserRepository userRepository, Scheduler scheduler, Scheduler secondScheduler) {
    return new TestAuthUsecase(authRepository, userRepository, scheduler, secondScheduler);
  }
}
