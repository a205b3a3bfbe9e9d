/*
 * Dagger factory for SyncPurchasesUsecase that resolves a PaymentRepository and a PrefsRepository
 * on every get() and hands both to LanvivanSyncModule.provideSyncPurchasesUsecase. It holds only
 * the module and the two providers and caches no result.
 */
package com.lanvivan.datasync;

import com.lanvivan.domain.repository.PaymentRepository;
import com.lanvivan.domain.repository.PrefsRepository;
import com.lanvivan.domain.usecase.payment.SyncPurchasesUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LanvivanSyncModule_ProvideSyncPurchasesUsecase$application_releaseFactory implements Factory<SyncPurchasesUsecase> {
  private final LanvivanSyncModule module;

  /**
   * Its get() is called once per factory get(), so any scoping comes from this provider.
   */
  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<PrefsRepository> prefsRepositoryProvider;

  public LanvivanSyncModule_ProvideSyncPurchasesUsecase$application_releaseFactory(
      LanvivanSyncModule module, Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider) {
    this.module = module;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
  }

  @Override
  public SyncPurchasesUsecase get() {
    // The payment repository is resolved before the prefs repository, following argument order.
    return provideSyncPurchasesUsecase(module, paymentRepositoryProvider.get(), prefsRepositoryProvider.get());
  }

  /**
   * Only wraps the constructor and calls get() on neither provider.
   */
  public static LanvivanSyncModule_ProvideSyncPurchasesUsecase$application_releaseFactory create(
      LanvivanSyncModule module, Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider) {
    return new LanvivanSyncModule_ProvideSyncPurchasesUsecase$application_releaseFactory(module, paymentRepositoryProvider, prefsRepositoryProvider);
  }

  public static SyncPurchasesUsecase provideSyncPurchasesUsecase(LanvivanSyncModule instance,
      PaymentRepository paymentRepository, PrefsRepository prefsRepository) {
    // A null from the module method makes checkNotNullFromProvides throw a NullPointerException
    // rather than return.
    return Preconditions.checkNotNullFromProvides(instance.provideSyncPurchasesUsecase(paymentRepository, prefsRepository));
  }
}
