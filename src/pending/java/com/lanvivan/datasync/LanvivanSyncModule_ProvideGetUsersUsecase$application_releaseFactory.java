/*
 * Supplies GetUsersUsecase by passing a UserRepository, resolved from its provider, to
 * provideGetUsersUsecase on a held LanvivanSyncModule. get calls the static proxy, which invokes
 * the module and null-checks the result. The module is held directly and shared across calls.
 */
package com.lanvivan.datasync;

import com.lanvivan.domain.repository.UserRepository;
import com.lanvivan.domain.usecase.user.GetUsersUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LanvivanSyncModule_ProvideGetUsersUsecase$application_releaseFactory implements Factory<GetUsersUsecase> {
  private final LanvivanSyncModule module;

  private final Provider<UserRepository> userRepositoryProvider;

  public LanvivanSyncModule_ProvideGetUsersUsecase$application_releaseFactory(
      LanvivanSyncModule module, Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetUsersUsecase get() {
    // Each call resolves the user repository anew and asks the module for a new use case. Nothing
    // is cached here.
    return proxyProvideGetUsersUsecase(module, userRepositoryProvider.get());
  }

  public static LanvivanSyncModule_ProvideGetUsersUsecase$application_releaseFactory create(
      LanvivanSyncModule module, Provider<UserRepository> userRepositoryProvider) {
    return new LanvivanSyncModule_ProvideGetUsersUsecase$application_releaseFactory(module, userRepositoryProvider);
  }

  public static GetUsersUsecase proxyProvideGetUsersUsecase(LanvivanSyncModule instance,
      UserRepository userRepository) {
    // Converts a null return from the module into NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGetUsersUsecase(userRepository));
  }
}
