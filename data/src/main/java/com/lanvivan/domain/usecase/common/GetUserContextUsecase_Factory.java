/*
 * Supplies GetUserContextUsecase instances by pulling a PrefsRepository, a CommonRepository and a
 * Scheduler from three providers and passing them, in that order, to the use case constructor.
 * Both create() and the public constructor only capture the providers, so nothing is resolved
 * until get() runs. The scope metadata records javax.inject.Singleton, but this class holds no
 * instance of its own. Each get() therefore builds a fresh use case, and any reuse has to come
 * from whatever wraps this factory.
 */
package com.lanvivan.domain.usecase.common;

import com.lanvivan.domain.repository.CommonRepository;
import com.lanvivan.domain.repository.PrefsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class GetUserContextUsecase_Factory implements Factory<GetUserContextUsecase> {
  /**
   * The field holds the provider rather than the repository, so each get() asks again; a provider
   * that hands out new objects gives each use case its own dependency.
   */
  private final Provider<PrefsRepository> prefsRepositoryProvider;

  private final Provider<CommonRepository> commonRepositoryProvider;

  private final Provider<Scheduler> schedulerProvider;

  public GetUserContextUsecase_Factory(
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<Scheduler> schedulerProvider) {
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public GetUserContextUsecase get() {
    return newGetUserContextUsecase(
        prefsRepositoryProvider.get(),
        commonRepositoryProvider.get(),
        schedulerProvider.get());
  }

  public static GetUserContextUsecase_Factory create(
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<Scheduler> schedulerProvider) {
    // Equivalent to calling the constructor; it stores the same three providers and resolves none
    // of them.
    return new GetUserContextUsecase_Factory(
        prefsRepositoryProvider, commonRepositoryProvider, schedulerProvider);
  }

  /** Proxies {@link GetUserContextUsecase#GetUserContextUsecase(PrefsRepository, CommonRepository, Scheduler)}. */
  public static GetUserContextUsecase newGetUserContextUsecase(
      PrefsRepository prefsRepository,
      CommonRepository commonRepository,
      Scheduler scheduler) {
    // Takes dependencies that are already resolved, so code holding real instances can build the
    // use case without any Provider.
    return new GetUserContextUsecase(prefsRepository, commonRepository, scheduler);
  }
}
