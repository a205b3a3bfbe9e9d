/*
 * Supplies GetMixedBooksUsecase by resolving a MixedBooksRepository from its provider and passing
 * it to provideGetMixedBooksUsecase on a held LanvivanSyncModule. get goes through the static
 * proxy, which performs the module call and the null check. create and the constructor both take
 * the module itself rather than a provider, so it must be built first.
 */
package com.lanvivan.datasync;

import com.lanvivan.domain.repository.MixedBooksRepository;
import com.lanvivan.domain.usecase.mixedbooks.GetMixedBooksUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LanvivanSyncModule_ProvideGetMixedBooksUsecase$application_releaseFactory implements Factory<GetMixedBooksUsecase> {
  private final LanvivanSyncModule module;

  private final Provider<MixedBooksRepository> mixedBooksRepositoryProvider;

  public LanvivanSyncModule_ProvideGetMixedBooksUsecase$application_releaseFactory(
      LanvivanSyncModule module,
      Provider<MixedBooksRepository> mixedBooksRepositoryProvider) {
    this.module = module;
    this.mixedBooksRepositoryProvider = mixedBooksRepositoryProvider;
  }

  @Override
  public GetMixedBooksUsecase get() {
    // No instance is cached here, so each call resolves the repository again and asks the module
    // for a use case again.
    return proxyProvideGetMixedBooksUsecase(module, mixedBooksRepositoryProvider.get());
  }

  public static LanvivanSyncModule_ProvideGetMixedBooksUsecase$application_releaseFactory create(
      LanvivanSyncModule module,
      Provider<MixedBooksRepository> mixedBooksRepositoryProvider) {
    return new LanvivanSyncModule_ProvideGetMixedBooksUsecase$application_releaseFactory(module, mixedBooksRepositoryProvider);
  }

  public static GetMixedBooksUsecase proxyProvideGetMixedBooksUsecase(LanvivanSyncModule instance,
      MixedBooksRepository mixedBooksRepository) {
    // A null return from the module method is turned into NullPointerException, so dependents
    // never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideGetMixedBooksUsecase(mixedBooksRepository));
  }
}
