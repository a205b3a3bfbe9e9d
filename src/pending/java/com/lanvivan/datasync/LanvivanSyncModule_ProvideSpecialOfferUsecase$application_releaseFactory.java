/*
 * Dagger factory for SyncSpecialOffersUsecase: each get() resolves the content, common and prefs
 * repository providers and passes them to LanvivanSyncModule.provideSyncSpecialOffersUsecase.
 * Nothing is kept between calls, and the module method decides whether a new use case is made each
 * time.
 */
package com.lanvivan.datasync;

import com.lanvivan.domain.repository.CommonRepository;
import com.lanvivan.domain.repository.ContentRepository;
import com.lanvivan.domain.repository.PrefsRepository;
import com.lanvivan.domain.usecase.common.SyncSpecialOffersUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LanvivanSyncModule_ProvideSpecialOfferUsecase$application_releaseFactory implements Factory<SyncSpecialOffersUsecase> {
  private final LanvivanSyncModule module;

  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<CommonRepository> commonRepositoryProvider;

  /**
   * PrefsRepository is also an input to the SyncPurchasesUsecase factory; each factory asks its
   * own provider.
   */
  private final Provider<PrefsRepository> prefsRepositoryProvider;

  public LanvivanSyncModule_ProvideSpecialOfferUsecase$application_releaseFactory(
      LanvivanSyncModule module, Provider<ContentRepository> contentRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider) {
    this.module = module;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
  }

  @Override
  public SyncSpecialOffersUsecase get() {
    // Arguments are evaluated left to right, so the content repository is resolved before the
    // common and prefs ones, and if one provider throws, the later ones are not asked.
    return provideSpecialOfferUsecase(module, contentRepositoryProvider.get(), commonRepositoryProvider.get(), prefsRepositoryProvider.get());
  }

  public static LanvivanSyncModule_ProvideSpecialOfferUsecase$application_releaseFactory create(
      LanvivanSyncModule module, Provider<ContentRepository> contentRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider) {
    return new LanvivanSyncModule_ProvideSpecialOfferUsecase$application_releaseFactory(module, contentRepositoryProvider, commonRepositoryProvider, prefsRepositoryProvider);
  }

  /**
   * Named provideSpecialOfferUsecase but forwards to the module's provideSyncSpecialOffersUsecase;
   * a null result is rejected by checkNotNullFromProvides with a NullPointerException.
   */
  public static SyncSpecialOffersUsecase provideSpecialOfferUsecase(LanvivanSyncModule instance,
      ContentRepository contentRepository, CommonRepository commonRepository,
      PrefsRepository prefsRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideSyncSpecialOffersUsecase(contentRepository, commonRepository, prefsRepository));
  }
}
