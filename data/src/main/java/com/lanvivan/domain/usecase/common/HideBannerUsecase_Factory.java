/*
 * Builds HideBannerUsecase from a CommonRepository and two rx Schedulers, one passed as
 * observeScheduler and one as subscribeScheduler. Each comes from its own provider at get() time.
 * The empty scope metadata marks the binding as unscoped, and nothing is cached here, so every
 * get() returns a new use case. The Named qualifier metadata shows that named qualifiers are used
 * among these dependencies, which is how two providers of the same Scheduler type can be told
 * apart.
 */
package com.lanvivan.domain.usecase.common;

import com.lanvivan.domain.repository.CommonRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class HideBannerUsecase_Factory implements Factory<HideBannerUsecase> {
  private final Provider<CommonRepository> commonRepositoryProvider;

  /**
   * This field and subscribeSchedulerProvider share a type, so passing them in the wrong order
   * still compiles but swaps which scheduler the use case receives in each role.
   */
  private final Provider<rx.Scheduler> observeSchedulerProvider;

  private final Provider<rx.Scheduler> subscribeSchedulerProvider;

  public HideBannerUsecase_Factory(
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<rx.Scheduler> observeSchedulerProvider,
      Provider<rx.Scheduler> subscribeSchedulerProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public HideBannerUsecase get() {
    // The arguments are evaluated left to right, so if the repository provider throws, neither
    // scheduler is requested and no use case is built.
    return newHideBannerUsecase(
        commonRepositoryProvider.get(),
        observeSchedulerProvider.get(),
        subscribeSchedulerProvider.get());
  }

  public static HideBannerUsecase_Factory create(
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<rx.Scheduler> observeSchedulerProvider,
      Provider<rx.Scheduler> subscribeSchedulerProvider) {
    return new HideBannerUsecase_Factory(
        commonRepositoryProvider, observeSchedulerProvider, subscribeSchedulerProvider);
  }

  /** Proxies {@link HideBannerUsecase#HideBannerUsecase(CommonRepository, rx.Scheduler, rx.Scheduler)}. */
  public static HideBannerUsecase newHideBannerUsecase(
      CommonRepository commonRepository,
      rx.Scheduler observeScheduler,
      rx.Scheduler subscribeScheduler) {
    return new HideBannerUsecase(commonRepository, observeScheduler, subscribeScheduler);
  }
}
