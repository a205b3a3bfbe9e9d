/*
 * Builds the CommonRepository from a CommonRestApi, a PrefsRepository and a DatabasesStoreLocal
 * through CommonModule.provideCommonRepository. get() resolves the three through their providers
 * and returns the module's result after a null check. The CommonRestApi argument is what the
 * CommonRestApi factory in this package yields.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.store.DatabasesStoreLocal;
import com.lanvivan.data.remote.rest.CommonRestApi;
import com.lanvivan.domain.repository.CommonRepository;
import com.lanvivan.domain.repository.PrefsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommonModule_ProvideCommonRepository$data_releaseFactory implements Factory<CommonRepository> {
  private final CommonModule module;

  private final Provider<CommonRestApi> apiProvider;

  // This PrefsRepository comes from com.lanvivan.domain.repository, the same package as the
  // CommonRepository this factory returns.
  private final Provider<PrefsRepository> prefsRepositoryProvider;

  private final Provider<DatabasesStoreLocal> localStoreProvider;

  public CommonModule_ProvideCommonRepository$data_releaseFactory(CommonModule module,
      Provider<CommonRestApi> apiProvider, Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<DatabasesStoreLocal> localStoreProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.localStoreProvider = localStoreProvider;
  }

  @Override
  public CommonRepository get() {
    // Providers are called left to right, the API first and the local store last. If one throws,
    // the later ones are not called and no repository results.
    return provideCommonRepository(module, apiProvider.get(), prefsRepositoryProvider.get(), localStoreProvider.get());
  }

  public static CommonModule_ProvideCommonRepository$data_releaseFactory create(CommonModule module,
      Provider<CommonRestApi> apiProvider, Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<DatabasesStoreLocal> localStoreProvider) {
    return new CommonModule_ProvideCommonRepository$data_releaseFactory(module, apiProvider, prefsRepositoryProvider, localStoreProvider);
  }

  // Callers that already hold all three dependencies can use this directly. NullPointerException
  // is thrown if the module returns null.
  public static CommonRepository provideCommonRepository(CommonModule instance, CommonRestApi api,
      PrefsRepository prefsRepository, DatabasesStoreLocal localStore) {
    return Preconditions.checkNotNullFromProvides(instance.provideCommonRepository(api, prefsRepository, localStore));
  }
}
