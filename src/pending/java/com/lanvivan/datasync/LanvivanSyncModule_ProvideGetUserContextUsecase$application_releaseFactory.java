/*
 * Supplies GetUserContextUsecase by calling provideGetUserContextUsecase on a LanvivanSyncModule
 * held by the factory, with a PrefsRepository and a CommonRepository resolved from providers. get
 * does the resolving and defers to the static proxy, which performs the module call and rejects
 * null. No instance is kept, so every get reaches the module again.
 */
package com.lanvivan.datasync;

import com.lanvivan.domain.repository.CommonRepository;
import com.lanvivan.domain.repository.PrefsRepository;
import com.lanvivan.domain.usecase.common.GetUserContextUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LanvivanSyncModule_ProvideGetUserContextUsecase$application_releaseFactory implements Factory<GetUserContextUsecase> {
  private final LanvivanSyncModule module;

  private final Provider<PrefsRepository> prefsRepositoryProvider;

  private final Provider<CommonRepository> commonRepositoryProvider;

  public LanvivanSyncModule_ProvideGetUserContextUsecase$application_releaseFactory(
      LanvivanSyncModule module, Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    this.module = module;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  @Override
  public GetUserContextUsecase get() {
    // Prefs first, then common, in the order the module method declares. A throwing provider ends
    // the call before the module is reached.
    return proxyProvideGetUserContextUsecase(module, prefsRepositoryProvider.get(), commonRepositoryProvider.get());
  }

  public static LanvivanSyncModule_ProvideGetUserContextUsecase$application_releaseFactory create(
      LanvivanSyncModule module, Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    return new LanvivanSyncModule_ProvideGetUserContextUsecase$application_releaseFactory(module, prefsRepositoryProvider, commonRepositoryProvider);
  }

  public static GetUserContextUsecase proxyProvideGetUserContextUsecase(LanvivanSyncModule instance,
      PrefsRepository prefsRepository, CommonRepository commonRepository) {
    // Usable without a factory when both repositories are already at hand. A null use case from
    // the module causes NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideGetUserContextUsecase(prefsRepository, commonRepository));
  }
}
