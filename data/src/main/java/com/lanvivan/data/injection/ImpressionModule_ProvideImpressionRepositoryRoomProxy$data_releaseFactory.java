/*
 * Turns the room-package ImpressionRepository into the domain-package ImpressionRepository by
 * passing it to the module's provideImpressionRepository. Both types have the same simple name, so
 * the input is written fully qualified, while the imported name is the domain type that is
 * returned.
 */
package com.lanvivan.data.injection;

import com.lanvivan.domain.repository.ImpressionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ImpressionModule_ProvideImpressionRepositoryRoomProxy$data_releaseFactory implements Factory<ImpressionRepository> {
  private final ImpressionModule module;

  /**
   * Supplies the room-package repository, which is the only input the module adapts. It is
   * resolved on each get() call.
   */
  private final Provider<com.lanvivan.domain.room.repository.ImpressionRepository> repositoryProvider;

  public ImpressionModule_ProvideImpressionRepositoryRoomProxy$data_releaseFactory(
      ImpressionModule module,
      Provider<com.lanvivan.domain.room.repository.ImpressionRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ImpressionRepository get() {
    return provideImpressionRepositoryRoomProxy(module, repositoryProvider.get());
  }

  public static ImpressionModule_ProvideImpressionRepositoryRoomProxy$data_releaseFactory create(
      ImpressionModule module,
      Provider<com.lanvivan.domain.room.repository.ImpressionRepository> repositoryProvider) {
    return new ImpressionModule_ProvideImpressionRepositoryRoomProxy$data_releaseFactory(module, repositoryProvider);
  }

  public static ImpressionRepository provideImpressionRepositoryRoomProxy(ImpressionModule instance,
      com.lanvivan.domain.room.repository.ImpressionRepository repository) {
    // A null from provideImpressionRepository raises a NullPointerException instead of reaching
    // callers of the domain repository.
    return Preconditions.checkNotNullFromProvides(instance.provideImpressionRepository(repository));
  }
}
