/*
 * Adapts the room-package MixedBooksRepository into the domain-package MixedBooksRepository
 * through the module's provideMixedBooksRepositoryProxy. The two types share a simple name, so the
 * room input is fully qualified and the imported name is the returned domain type.
 */
package com.lanvivan.data.injection;

import com.lanvivan.domain.repository.MixedBooksRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MixedBooksModule_ProvideMixedBooksRepositoryRoomProxyFactory implements Factory<MixedBooksRepository> {
  private final MixedBooksModule module;

  /**
   * Supplies the room-package repository being wrapped. It is resolved again on every get().
   */
  private final Provider<com.lanvivan.domain.room.repository.MixedBooksRepository> repositoryProvider;

  public MixedBooksModule_ProvideMixedBooksRepositoryRoomProxyFactory(MixedBooksModule module,
      Provider<com.lanvivan.domain.room.repository.MixedBooksRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MixedBooksRepository get() {
    return provideMixedBooksRepositoryRoomProxy(module, repositoryProvider.get());
  }

  public static MixedBooksModule_ProvideMixedBooksRepositoryRoomProxyFactory create(
      MixedBooksModule module,
      Provider<com.lanvivan.domain.room.repository.MixedBooksRepository> repositoryProvider) {
    return new MixedBooksModule_ProvideMixedBooksRepositoryRoomProxyFactory(module, repositoryProvider);
  }

  public static MixedBooksRepository provideMixedBooksRepositoryRoomProxy(MixedBooksModule instance,
      com.lanvivan.domain.room.repository.MixedBooksRepository repository) {
    // checkNotNullFromProvides rejects a null domain repository with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMixedBooksRepositoryProxy(repository));
  }
}
