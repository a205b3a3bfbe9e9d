/*
 * Assembles TestAuthUsecase from four Providers: an AuthRepository, a UserRepository and two rx
 * Schedulers. Each get() pulls one value from every provider and forwards them through newInstance
 * to the constructor, so a new object is returned per call.
 */
package com.lanvivan.domain.usecase.auth;

import com.lanvivan.domain.repository.AuthRepository;
import com.lanvivan.domain.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class TestAuthUsecase_Factory implements Factory<TestAuthUsecase> {
  private Provider<AuthRepository> authRepositoryProvider;

  private Provider<UserRepository> userRepositoryProvider;

  /**
   * The two Scheduler providers have the same type; the observe one must stay third and the
   * subscribe one fourth in every argument list, since the compiler cannot catch a swap.
   */
  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public TestAuthUsecase_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public TestAuthUsecase get() {
    return newInstance(authRepositoryProvider.get(), userRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  /**
   * Takes already resolved dependencies, for callers that construct the usecase directly; they
   * reach the constructor unchecked.
   */
  public static TestAuthUsecase newInstance(AuthRepository authRepository,
      UserRepository userRepository, Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new TestAuthUsecase(authRepository, userRepository, observeScheduler, subscribeScheduler);
  }
}
