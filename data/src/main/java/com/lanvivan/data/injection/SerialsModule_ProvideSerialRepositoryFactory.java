/*
 * Exposes the room-package SerialRepository as the domain.repository SerialRepository through
 * SerialsModule's provideSerialRepository. The inner repository is resolved from its provider on
 * each get(). The static helper applies the non-null check, and here the helper has the same name
 * as the module method.
 */
package com.lanvivan.data.injection;

import com.lanvivan.domain.repository.SerialRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class SerialsModule_ProvideSerialRepositoryFactory implements Factory<SerialRepository> {
  private final SerialsModule module;

  /**
   * The fully qualified type marks the room-package repository, since the imported simple name
   * SerialRepository is the domain.repository type returned.
   */
  private final Provider<com.lanvivan.domain.room.repository.SerialRepository> repositoryProvider;

  public SerialsModule_ProvideSerialRepositoryFactory(SerialsModule module,
      Provider<com.lanvivan.domain.room.repository.SerialRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SerialRepository get() {
    // This calls the class's own two-argument static method, not the module method directly.
    return provideSerialRepository(module, repositoryProvider.get());
  }

  public static SerialsModule_ProvideSerialRepositoryFactory create(SerialsModule module,
      Provider<com.lanvivan.domain.room.repository.SerialRepository> repositoryProvider) {
    return new SerialsModule_ProvideSerialRepositoryFactory(module, repositoryProvider);
  }

  public static SerialRepository provideSerialRepository(SerialsModule instance,
      com.lanvivan.domain.room.repository.SerialRepository repository) {
    // instance.provideSerialRepository is the module's one-argument method, so this is not a
    // recursive call. A null result there triggers a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSerialRepository(repository));
  }
}
