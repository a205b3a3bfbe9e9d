/*
 * Supplies GetAchievementUsecase by calling provideGetAchievementUsecase on a held
 * LanvivanSyncModule with a UserRepository and a PrefsRepository. get resolves both from their
 * providers and routes them through the static proxy method, which makes the module call and null
 * check. No scope is recorded, so each get leads to a fresh module call.
 */
package com.lanvivan.datasync;

import com.lanvivan.domain.repository.PrefsRepository;
import com.lanvivan.domain.repository.UserRepository;
import com.lanvivan.domain.usecase.user.GetAchievementUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LanvivanSyncModule_ProvideGetMyAchievementUsecase$application_releaseFactory implements Factory<GetAchievementUsecase> {
  private final LanvivanSyncModule module;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<PrefsRepository> prefsRepositoryProvider;

  public LanvivanSyncModule_ProvideGetMyAchievementUsecase$application_releaseFactory(
      LanvivanSyncModule module, Provider<UserRepository> userRepositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
  }

  @Override
  public GetAchievementUsecase get() {
    // The user repository is resolved before the prefs repository, the reverse of the prefs-first
    // order used by the sibling factories. Both the proxy and the module method take them in that
    // order.
    return proxyProvideGetMyAchievementUsecase(module, userRepositoryProvider.get(), prefsRepositoryProvider.get());
  }

  public static LanvivanSyncModule_ProvideGetMyAchievementUsecase$application_releaseFactory create(
      LanvivanSyncModule module, Provider<UserRepository> userRepositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider) {
    return new LanvivanSyncModule_ProvideGetMyAchievementUsecase$application_releaseFactory(module, userRepositoryProvider, prefsRepositoryProvider);
  }

  public static GetAchievementUsecase proxyProvideGetMyAchievementUsecase(
      LanvivanSyncModule instance, UserRepository userRepository,
      PrefsRepository prefsRepository) {
    // Delegates to provideGetAchievementUsecase and raises NullPointerException if it returns
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideGetAchievementUsecase(userRepository, prefsRepository));
  }
}
