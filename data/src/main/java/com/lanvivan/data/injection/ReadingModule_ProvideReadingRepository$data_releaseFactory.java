/*
 * Adapts the room-package ReadingRepository into the domain.repository ReadingRepository through
 * ReadingModule's provideReadingRepositoryProxy. The inner repository is obtained from its
 * provider on each get(), so building it, and its stores, happens first. The static proxy checks
 * that the module's result is not null.
 */
package com.lanvivan.data.injection;

import com.lanvivan.domain.repository.ReadingRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ReadingModule_ProvideReadingRepository$data_releaseFactory implements Factory<ReadingRepository> {
  private final ReadingModule module;

  /**
   * The inner type is spelled out in full because the imported simple name ReadingRepository
   * refers to the domain.repository type being returned.
   */
  private final Provider<com.lanvivan.domain.room.repository.ReadingRepository> repositoryProvider;

  public ReadingModule_ProvideReadingRepository$data_releaseFactory(ReadingModule module,
      Provider<com.lanvivan.domain.room.repository.ReadingRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReadingRepository get() {
    // The inner repository is fetched and wrapped anew on every call. No result is stored here.
    return proxyProvideReadingRepository(module, repositoryProvider.get());
  }

  public static ReadingModule_ProvideReadingRepository$data_releaseFactory create(
      ReadingModule module,
      Provider<com.lanvivan.domain.room.repository.ReadingRepository> repositoryProvider) {
    return new ReadingModule_ProvideReadingRepository$data_releaseFactory(module, repositoryProvider);
  }

  public static ReadingRepository proxyProvideReadingRepository(ReadingModule instance,
      com.lanvivan.domain.room.repository.ReadingRepository repository) {
    // A null from provideReadingRepositoryProxy is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideReadingRepositoryProxy(repository));
  }
}
