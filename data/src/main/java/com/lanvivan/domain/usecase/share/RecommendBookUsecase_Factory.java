/*
 * Supplies RecommendBookUsecase with a user repository and two RxJava 2 schedulers. create() and
 * the constructor keep the providers, and get() resolves all three on each call and passes them to
 * newInstance. Since the binding is unscoped, newInstance builds a new use case every time.
 */
package com.lanvivan.domain.usecase.share;

import com.lanvivan.domain.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class RecommendBookUsecase_Factory implements Factory<RecommendBookUsecase> {
  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Scheduler here is io.reactivex.Scheduler, so the graph needs RxJava 2 scheduler bindings. The
   * rx.Scheduler bindings used by the serial factories are a different type.
   */
  private final Provider<Scheduler> observeSchedulerProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  public RecommendBookUsecase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public RecommendBookUsecase get() {
    // Left-to-right argument evaluation means the user repository is resolved before either
    // scheduler.
    return newInstance(userRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static RecommendBookUsecase_Factory create(
      Provider<UserRepository> userRepositoryProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    return new RecommendBookUsecase_Factory(userRepositoryProvider, observeSchedulerProvider, subscribeSchedulerProvider);
  }

  public static RecommendBookUsecase newInstance(UserRepository userRepository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new RecommendBookUsecase(userRepository, observeScheduler, subscribeScheduler);
  }
}
