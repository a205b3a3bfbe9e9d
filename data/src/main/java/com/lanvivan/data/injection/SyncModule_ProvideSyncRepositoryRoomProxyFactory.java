/*
 * Produces the domain-level SyncRepository from the room-package SyncRepository. get() obtains the
 * room repository from its provider and passes it to SyncModule.provideSyncRepositoryProxy through
 * the static method. That method throws NullPointerException if the module returns null.
 */
package com.lanvivan.data.injection;

import com.lanvivan.domain.repository.SyncRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SyncModule_ProvideSyncRepositoryRoomProxyFactory implements Factory<SyncRepository> {
  private final SyncModule module;

  /**
   * Written fully qualified because the imported SyncRepository is the domain type returned here,
   * and both types share a simple name.
   */
  private final Provider<com.lanvivan.domain.room.repository.SyncRepository> syncRepositoryProvider;

  public SyncModule_ProvideSyncRepositoryRoomProxyFactory(SyncModule module,
      Provider<com.lanvivan.domain.room.repository.SyncRepository> syncRepositoryProvider) {
    this.module = module;
    this.syncRepositoryProvider = syncRepositoryProvider;
  }

  @Override
  public SyncRepository get() {
    return proxyProvideSyncRepositoryRoomProxy(module, syncRepositoryProvider.get());
  }

  public static SyncModule_ProvideSyncRepositoryRoomProxyFactory create(SyncModule module,
      Provider<com.lanvivan.domain.room.repository.SyncRepository> syncRepositoryProvider) {
    return new SyncModule_ProvideSyncRepositoryRoomProxyFactory(module, syncRepositoryProvider);
  }

  /**
   * Callable with a room repository already at hand, skipping the provider but keeping the null
   * check.
   */
  public static SyncRepository proxyProvideSyncRepositoryRoomProxy(SyncModule instance,
      com.lanvivan.domain.room.repository.SyncRepository syncRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideSyncRepositoryProxy(syncRepository));
  }
}
