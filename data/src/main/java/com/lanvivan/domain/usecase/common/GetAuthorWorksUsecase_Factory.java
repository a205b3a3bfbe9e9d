/*
 * Builds GetAuthorWorksUsecase objects from an author repository provider and two scheduler
 * providers. The constructor stores the providers. get resolves each one and hands the values to
 * provideInstance, which calls the usecase constructor in the same order. A new usecase is made
 * per call.
 */
package com.lanvivan.domain.usecase.common;

import com.lanvivan.domain.repository.AuthorRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
public final class GetAuthorWorksUsecase_Factory implements Factory<GetAuthorWorksUsecase> {
  private Provider<AuthorRepository> authorRepositoryProvider;

  /**
   * Same type as observeSchedulerProvider; swapping them in the constructor call compiles
   * silently.
   */
  private Provider<Scheduler> subscribeSchedulerProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  public GetAuthorWorksUsecase_Factory(Provider<AuthorRepository> authorRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.authorRepositoryProvider = authorRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetAuthorWorksUsecase get() {
    // All three providers are queried again on each call.
    return provideInstance(
        authorRepositoryProvider.get(),
        subscribeSchedulerProvider.get(),
        observeSchedulerProvider.get());
  }

  /**
   * Static, so the usecase can be created without providers.
   */
  public static GetAuthorWorksUsecase provideInstance(
      AuthorRepository authorRepository,
      Scheduler subscribeScheduler,
      Scheduler observeScheduler) {
    return new GetAuthorWorksUsecase(
        authorRepository,
        subscribeScheduler,
        observeScheduler);
  }
}
