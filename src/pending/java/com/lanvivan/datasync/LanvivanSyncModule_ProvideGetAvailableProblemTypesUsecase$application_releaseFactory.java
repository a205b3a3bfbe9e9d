/*
 * Supplies GetAvailableProblemTypesUsecase by handing a PrefsRepository and a CommonRepository to
 * provideGetAvailableProblemTypesUsecase on a LanvivanSyncModule the factory keeps. get pulls both
 * repositories from their providers at call time and passes them through the static proxy, which
 * calls the module and checks the result. Because no instance is stored, repeated get calls reach
 * the module each time.
 */
package com.lanvivan.datasync;

import com.lanvivan.domain.repository.CommonRepository;
import com.lanvivan.domain.repository.PrefsRepository;
import com.lanvivan.domain.usecase.common.GetAvailableProblemTypesUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LanvivanSyncModule_ProvideGetAvailableProblemTypesUsecase$application_releaseFactory implements Factory<GetAvailableProblemTypesUsecase> {
  private final LanvivanSyncModule module;

  private final Provider<PrefsRepository> prefsRepositoryProvider;

  private final Provider<CommonRepository> commonRepositoryProvider;

  public LanvivanSyncModule_ProvideGetAvailableProblemTypesUsecase$application_releaseFactory(
      LanvivanSyncModule module, Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    this.module = module;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  @Override
  public GetAvailableProblemTypesUsecase get() {
    // Asks the prefs provider first and the common provider second. If either throws, the module
    // method is never called.
    return proxyProvideGetAvailableProblemTypesUsecase(module, prefsRepositoryProvider.get(), commonRepositoryProvider.get());
  }

  public static LanvivanSyncModule_ProvideGetAvailableProblemTypesUsecase$application_releaseFactory create(
      LanvivanSyncModule module, Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    return new LanvivanSyncModule_ProvideGetAvailableProblemTypesUsecase$application_releaseFactory(module, prefsRepositoryProvider, commonRepositoryProvider);
  }

  public static GetAvailableProblemTypesUsecase proxyProvideGetAvailableProblemTypesUsecase(
      LanvivanSyncModule instance, PrefsRepository prefsRepository,
      CommonRepository commonRepository) {
    // Wraps the module call so that a null use case becomes an immediate NullPointerException.
    // This keeps null out of the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideGetAvailableProblemTypesUsecase(prefsRepository, commonRepository));
  }
}
