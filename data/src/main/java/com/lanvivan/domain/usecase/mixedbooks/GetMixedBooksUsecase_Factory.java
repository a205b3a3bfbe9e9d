/*
 * Supplies GetMixedBooksUsecase to Dagger by combining a MixedBooksRepository provider with two
 * rx.Scheduler providers, observe before subscribe. The constructor and the static create() do the
 * same thing: they store the providers without querying them. Resolution happens only in get(),
 * which reads each provider once and builds a new use case through newGetMixedBooksUsecase.
 */
package com.lanvivan.domain.usecase.mixedbooks;

import com.lanvivan.domain.repository.MixedBooksRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class GetMixedBooksUsecase_Factory implements Factory<GetMixedBooksUsecase> {
  private final Provider<MixedBooksRepository> repositoryProvider;

  /**
   * The observe and subscribe schedulers have the same type, so their slot order in the
   * constructor, create(), get() and the proxy is the only thing that keeps them apart.
   */
  private final Provider<Scheduler> observeSchedulerProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  public GetMixedBooksUsecase_Factory(
      Provider<MixedBooksRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetMixedBooksUsecase get() {
    // A repository and two scheduler values are requested from the providers on each call. Whether
    // these are shared instances depends on how the providers are bound, not on this class.
    return newGetMixedBooksUsecase(
        repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static GetMixedBooksUsecase_Factory create(
      Provider<MixedBooksRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    return new GetMixedBooksUsecase_Factory(
        repositoryProvider, observeSchedulerProvider, subscribeSchedulerProvider);
  }

  /** Proxies {@link GetMixedBooksUsecase#GetMixedBooksUsecase(MixedBooksRepository, Scheduler, Scheduler)}. */
  public static GetMixedBooksUsecase newGetMixedBooksUsecase(
      MixedBooksRepository repository, Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetMixedBooksUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
