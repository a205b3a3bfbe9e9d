/*
 * Builds LikeUsecase objects for Dagger from an ActivityRepository and two RxJava 2 schedulers,
 * named main and io here rather than observe and subscribe. The constructor or create stores the
 * three providers. Each get call resolves them in order and hands the results to newInstance.
 */
package com.lanvivan.domain.usecase.activity;

import com.lanvivan.domain.repository.ActivityRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata({
    "javax.inject.Named"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LikeUsecase_Factory implements Factory<LikeUsecase> {
  private final Provider<ActivityRepository> repositoryProvider;

  // The main and io providers share the Scheduler type and are kept apart only by the recorded
  // Named qualifier. Swapping these two fields would still compile.
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  public LikeUsecase_Factory(Provider<ActivityRepository> repositoryProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<Scheduler> ioSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  @Override
  public LikeUsecase get() {
    return newInstance(repositoryProvider.get(), mainSchedulerProvider.get(), ioSchedulerProvider.get());
  }

  public static LikeUsecase_Factory create(Provider<ActivityRepository> repositoryProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<Scheduler> ioSchedulerProvider) {
    return new LikeUsecase_Factory(repositoryProvider, mainSchedulerProvider, ioSchedulerProvider);
  }

  // Parameter order must match the LikeUsecase constructor: repository, main scheduler, io
  // scheduler.
  public static LikeUsecase newInstance(ActivityRepository repository, Scheduler mainScheduler,
      Scheduler ioScheduler) {
    return new LikeUsecase(repository, mainScheduler, ioScheduler);
  }
}
