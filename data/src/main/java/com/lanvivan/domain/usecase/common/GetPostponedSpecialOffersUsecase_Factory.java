/*
 * Creates GetPostponedSpecialOffersUsecase objects from a preferences repository provider, a
 * content repository provider, and a subscribe and an observe scheduler. The constructor stores
 * the providers. get resolves them in declaration order and passes the values to provideInstance,
 * which calls the usecase constructor. Each get builds a new usecase.
 */
package com.lanvivan.domain.usecase.common;

import com.lanvivan.domain.repository.ContentRepository;
import com.lanvivan.domain.repository.PrefsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
public final class GetPostponedSpecialOffersUsecase_Factory
    implements Factory<GetPostponedSpecialOffersUsecase> {
  /**
   * The preferences repository precedes the content repository in every argument list here,
   * matching the order the usecase constructor receives them.
   */
  private Provider<PrefsRepository> prefsRepositoryProvider;

  private Provider<ContentRepository> contentRepositoryProvider;

  /**
   * Shares the rx.Scheduler type with observeSchedulerProvider, so the Named qualifiers in the
   * graph and the argument order here are what keep them apart.
   */
  private Provider<Scheduler> subscribeSchedulerProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  public GetPostponedSpecialOffersUsecase_Factory(Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetPostponedSpecialOffersUsecase get() {
    // Each provider is asked once per call, so every usecase gets the values current at that
    // moment.
    return provideInstance(
        prefsRepositoryProvider.get(),
        contentRepositoryProvider.get(),
        subscribeSchedulerProvider.get(),
        observeSchedulerProvider.get());
  }

  /**
   * Static, so the usecase can be assembled without providers.
   */
  public static GetPostponedSpecialOffersUsecase provideInstance(
      PrefsRepository prefsRepository,
      ContentRepository contentRepository,
      Scheduler subscribeScheduler,
      Scheduler observeScheduler) {
    return new GetPostponedSpecialOffersUsecase(
        prefsRepository,
        contentRepository,
        subscribeScheduler,
        observeScheduler);
  }
}
