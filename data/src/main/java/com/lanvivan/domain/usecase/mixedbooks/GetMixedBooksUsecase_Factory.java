package com.lanvivan.domain.usecase.mixedbooks;

import com.lanvivan.domain.repository.MixedBooksRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Dagger factory for GetMixedBooksUsecase. It never caches, so each get() returns a new instance.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class GetMixedBooksUsecase_Factory implements Factory<GetMixedBooksUsecase> {
  private final Provider<MixedBooksRepository> repositoryProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<Scheduler> secondSchedulerProvider;

  public GetMixedBooksUsecase_Factory(
      Provider<MixedBooksRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public GetMixedBooksUsecase get() {
    return newGetMixedBooksUsecase(
        repositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  /**
   * Static entry point for the generated component. Its parameter order mirrors the constructor.
   */
  public static GetMixedBooksUsecase_Factory create(
      Provider<MixedBooksRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider) {
    return new GetMixedBooksUsecase_Factory(
        repositoryProvider, schedulerProvider, secondSchedulerProvider);
  }

  /** Proxies {@link GetMixedBooksUsecase#GetMixedBooksUsecase(MixedBooksRepository, Scheduler, Scheduler)}. */
  public static GetMixedBooksUsecase newGetMixedBooksUsecase(
      MixedBooksRepository repository, Scheduler scheduler, Scheduler secondScheduler) {
    return new GetMixedBooksUsecase(repository, scheduler, secondScheduler);
  }
}
