/*
 * Dagger factory that asks LanvivanSyncModule for a SendReferrerUsecase, resolving the
 * AuthRepository provider afresh on each get(). Nothing is cached here, so whether repeated calls
 * return the same use case depends on the module method.
 */
package com.lanvivan.datasync;

import com.lanvivan.domain.repository.AuthRepository;
import com.lanvivan.domain.usecase.auth.SendReferrerUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LanvivanSyncModule_ProvideSendReferrerUsecase$application_releaseFactory implements Factory<SendReferrerUsecase> {
  /**
   * Module instance handed in from outside; the factory calls its method rather than constructing
   * the use case itself.
   */
  private final LanvivanSyncModule module;

  private final Provider<AuthRepository> authRepositoryProvider;

  public LanvivanSyncModule_ProvideSendReferrerUsecase$application_releaseFactory(
      LanvivanSyncModule module, Provider<AuthRepository> authRepositoryProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public SendReferrerUsecase get() {
    return provideSendReferrerUsecase(module, authRepositoryProvider.get());
  }

  public static LanvivanSyncModule_ProvideSendReferrerUsecase$application_releaseFactory create(
      LanvivanSyncModule module, Provider<AuthRepository> authRepositoryProvider) {
    return new LanvivanSyncModule_ProvideSendReferrerUsecase$application_releaseFactory(module, authRepositoryProvider);
  }

  public static SendReferrerUsecase provideSendReferrerUsecase(LanvivanSyncModule instance,
      AuthRepository authRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null fails here instead of later in a caller.
    return Preconditions.checkNotNullFromProvides(instance.provideSendReferrerUsecase(authRepository));
  }
}
