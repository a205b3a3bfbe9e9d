/*
 * Supplies GetUsersAuthorsUseCase instances. The constructor stores a UserAuthorRepository
 * provider and two rx Scheduler providers. Each get() resolves all three and passes them to
 * newInstance, which invokes the usecase constructor.
 */
package com.lanvivan.domain.usecase.authors;

import com.lanvivan.domain.repository.UserAuthorRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class GetUsersAuthorsUseCase_Factory implements Factory<GetUsersAuthorsUseCase> {
  private Provider<UserAuthorRepository> userAuthorRepositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public GetUsersAuthorsUseCase_Factory(Provider<UserAuthorRepository> userAuthorRepositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.userAuthorRepositoryProvider = userAuthorRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetUsersAuthorsUseCase get() {
    // Providers are called in parameter order (repository, observe scheduler, subscribe
    // scheduler), since Java evaluates arguments left to right; nothing is cached between calls.
    return newInstance(userAuthorRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  /**
   * The order of the two Scheduler arguments matters and is checked only by position.
   */
  public static GetUsersAuthorsUseCase newInstance(UserAuthorRepository userAuthorRepository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetUsersAuthorsUseCase(userAuthorRepository, observeScheduler, subscribeScheduler);
  }
}
