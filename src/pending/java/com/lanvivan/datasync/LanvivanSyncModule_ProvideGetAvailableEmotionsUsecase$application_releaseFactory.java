/*
 * Supplies GetAvailableEmotionsUsecase by calling provideGetAvailableEmotionsUsecase on a held
 * LanvivanSyncModule with a PrefsRepository and a CommonRepository. get resolves both repositories
 * from their providers and forwards them, together with the module, to the static proxy method. No
 * scope is recorded and nothing is cached, so each get returns whatever the module method builds
 * for that call.
 */
package com.lanvivan.datasync;

import com.lanvivan.domain.repository.CommonRepository;
import com.lanvivan.domain.repository.PrefsRepository;
import com.lanvivan.domain.usecase.common.GetAvailableEmotionsUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LanvivanSyncModule_ProvideGetAvailableEmotionsUsecase$application_releaseFactory implements Factory<GetAvailableEmotionsUsecase> {
  private final LanvivanSyncModule module;

  private final Provider<PrefsRepository> prefsRepositoryProvider;

  private final Provider<CommonRepository> commonRepositoryProvider;

  public LanvivanSyncModule_ProvideGetAvailableEmotionsUsecase$application_releaseFactory(
      LanvivanSyncModule module, Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    this.module = module;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  @Override
  public GetAvailableEmotionsUsecase get() {
    // Preferences are resolved before the common repository, matching the parameter order of the
    // module method.
    return proxyProvideGetAvailableEmotionsUsecase(module, prefsRepositoryProvider.get(), commonRepositoryProvider.get());
  }

  public static LanvivanSyncModule_ProvideGetAvailableEmotionsUsecase$application_releaseFactory create(
      LanvivanSyncModule module, Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    return new LanvivanSyncModule_ProvideGetAvailableEmotionsUsecase$application_releaseFactory(module, prefsRepositoryProvider, commonRepositoryProvider);
  }

  public static GetAvailableEmotionsUsecase proxyProvideGetAvailableEmotionsUsecase(
      LanvivanSyncModule instance, PrefsRepository prefsRepository, CommonRepository commonRepository
      ) {
    // Can be called directly with ready-made repositories. It rejects a null result from the
    // module with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGetAvailableEmotionsUsecase(prefsRepository, commonRepository));
  }
}
