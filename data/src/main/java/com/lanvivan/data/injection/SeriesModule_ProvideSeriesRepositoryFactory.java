/*
 * Produces the domain-level SeriesRepository from the room-package SeriesRepository, which has the
 * same simple name. get() obtains the room repository from its provider and hands it to
 * SeriesModule.provideSeriesRepository via the static method. That method throws
 * NullPointerException if the module returns null.
 */
package com.lanvivan.data.injection;

import com.lanvivan.domain.repository.SeriesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SeriesModule_ProvideSeriesRepositoryFactory implements Factory<SeriesRepository> {
  private final SeriesModule module;

  /**
   * Written fully qualified because the imported SeriesRepository is the domain type this factory
   * returns, and the two types share a simple name.
   */
  private final Provider<com.lanvivan.domain.room.repository.SeriesRepository> seriesRepositoryProvider;

  public SeriesModule_ProvideSeriesRepositoryFactory(SeriesModule module,
      Provider<com.lanvivan.domain.room.repository.SeriesRepository> seriesRepositoryProvider) {
    this.module = module;
    this.seriesRepositoryProvider = seriesRepositoryProvider;
  }

  @Override
  public SeriesRepository get() {
    // The room repository is fetched on every call; this factory caches neither it nor the result.
    return provideSeriesRepository(module, seriesRepositoryProvider.get());
  }

  public static SeriesModule_ProvideSeriesRepositoryFactory create(SeriesModule module,
      Provider<com.lanvivan.domain.room.repository.SeriesRepository> seriesRepositoryProvider) {
    return new SeriesModule_ProvideSeriesRepositoryFactory(module, seriesRepositoryProvider);
  }

  public static SeriesRepository provideSeriesRepository(SeriesModule instance,
      com.lanvivan.domain.room.repository.SeriesRepository seriesRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideSeriesRepository(seriesRepository));
  }
}
