/*
 * Supplies PushSettingsUsecase by calling providePushSettingsUsecase on a held LanvivanSyncModule
 * with a PrefsRepository and a CommonRepository taken from their providers. get resolves both and
 * passes them, with the module, to the static proxy, which performs the module call and the null
 * check. No scope is recorded and no instance is cached, so repeated get calls each reach the
 * module.
 */
package com.lanvivan.datasync;

import com.lanvivan.domain.repository.CommonRepository;
import com.lanvivan.domain.repository.PrefsRepository;
import com.lanvivan.domain.usecase.notifications.PushSettingsUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LanvivanSyncModule_ProvidePushSettingsUsecase$application_releaseFactory implements Factory<PushSettingsUsecase> {
  private final LanvivanSyncModule module;

  private final Provider<PrefsRepository> prefsRepositoryProvider;

  private final Provider<CommonRepository> commonRepositoryProvider;

  public LanvivanSyncModule_ProvidePushSettingsUsecase$application_releaseFactory(
      LanvivanSyncModule module, Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    this.module = module;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  @Override
  public PushSettingsUsecase get() {
    // Resolves prefs before common, matching the module method's parameter order. If either
    // provider throws, no use case is built.
    return proxyProvidePushSettingsUsecase(module, prefsRepositoryProvider.get(), commonRepositoryProvider.get());
  }

  public static LanvivanSyncModule_ProvidePushSettingsUsecase$application_releaseFactory create(
      LanvivanSyncModule module, Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    return new LanvivanSyncModule_ProvidePushSettingsUsecase$application_releaseFactory(module, prefsRepositoryProvider, commonRepositoryProvider);
  }

  public static PushSettingsUsecase proxyProvidePushSettingsUsecase(LanvivanSyncModule instance,
      PrefsRepository prefsRepository, CommonRepository commonRepository) {
    // Callable directly with existing repositories. It fails with NullPointerException when the
    // module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePushSettingsUsecase(prefsRepository, commonRepository));
  }
}
