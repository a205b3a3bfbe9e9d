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
  private UsersListPresenterModule module;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<Scheduler> schedulerProvider;

  private Provider<Scheduler> secondSchedulerProvider;

  public UsersListPresenterModule_ProvideGetUsersUsecase$application_releaseFactory(
      UsersListPresenterModule module, Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public GetUsersUsecase get() {
    return proxyProvideGetUsersUsecase(module, userRepositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  public static GetUsersUsecase proxyProvideGetUsersUsecase(UsersListPresenterModule instance,
      UserRepository repository, Scheduler scheduler, Scheduler secondScheduler) {
    // checkNotNullFromProvides throws if the module method returns null, so a null use case never
    // reaches a presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideGetUsersUsecase(repository, scheduler, secondScheduler));
  }
}
