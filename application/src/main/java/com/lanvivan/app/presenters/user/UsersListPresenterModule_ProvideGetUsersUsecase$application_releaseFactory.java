/*
 * Turns UsersListPresenterModule.provideGetUsersUsecase into a Factory for GetUsersUsecase. get()
 * resolves a UserRepository and two Scheduler values from its providers and passes them, with the
 * stored module, to that module method. Both schedulers share the type Scheduler, so within this
 * class only their position in the argument list tells the observe scheduler from the subscribe
 * scheduler.
 */
package com.lanvivan.app.presenters.user;

import com.lanvivan.domain.repository.UserRepository;
import com.lanvivan.domain.usecase.user.GetUsersUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class UsersListPresenterModule_ProvideGetUsersUsecase$application_releaseFactory
    implements Factory<GetUsersUsecase> {
  /**
   * The module object on which provideGetUsersUsecase is invoked during every get().
   */
  private UsersListPresenterModule module;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public UsersListPresenterModule_ProvideGetUsersUsecase$application_releaseFactory(
      UsersListPresenterModule module, Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetUsersUsecase get() {
    // All three providers are asked again and the module method runs once per get(), so this
    // factory keeps no GetUsersUsecase between calls.
    return proxyProvideGetUsersUsecase(module, userRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static GetUsersUsecase proxyProvideGetUsersUsecase(UsersListPresenterModule instance,
      UserRepository repository, Scheduler observeScheduler, Scheduler subscribeScheduler) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so this method only ever returns a non-null GetUsersUsecase.
    return Preconditions.checkNotNullFromProvides(instance.provideGetUsersUsecase(repository, observeScheduler, subscribeScheduler));
  }
}
