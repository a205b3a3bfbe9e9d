/*
 * Creates TemporaryTokenUsecase from a single AuthRepository provider; get() resolves the provider
 * and calls the constructor through newInstance.
 */
package com.lanvivan.domain.usecase.auth;

import com.lanvivan.domain.repository.AuthRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton entry only records the scope; get() itself keeps no cached instance and constructs
 * a new one on each call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TemporaryTokenUsecase_Factory implements Factory<TemporaryTokenUsecase> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public TemporaryTokenUsecase_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public TemporaryTokenUsecase get() {
    // Any exception thrown by the provider propagates out of get() before construction starts.
    return newInstance(authRepositoryProvider.get());
  }

  public static TemporaryTokenUsecase_Factory create(
      Provider<AuthRepository> authRepositoryProvider) {
    return new TemporaryTokenUsecase_Factory(authRepositoryProvider);
  }

  public static TemporaryTokenUsecase newInstance(AuthRepository authRepository) {
    return new TemporaryTokenUsecase(authRepository);
  }
}
