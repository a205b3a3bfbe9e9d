/*
 * Dagger factory for the Singleton-scoped AudioCardDao binding. get() resolves
 * LanvivanRoomDatabase through its provider and calls the module's
 * provideAudioCardDao$data_release with it, and the static helper rejects a null return.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.LanvivanRoomDatabase;
import com.lanvivan.data.local.dao.AudioCardDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Supplies AudioCardDao from LanvivanRoomDatabase. The audio card local store is built on this
 * binding.
 */
@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
public final class AudiobookModule_ProvideAudioCardDao$data_releaseFactory implements Factory<AudioCardDao> {
  private final AudiobookModule module;

  private final Provider<LanvivanRoomDatabase> databaseProvider;

  public AudiobookModule_ProvideAudioCardDao$data_releaseFactory(AudiobookModule module,
      Provider<LanvivanRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AudioCardDao get() {
    // The database provider is consulted on each call, and this class keeps no DAO between calls.
    return provideAudioCardDao$data_release(module, databaseProvider.get());
  }

  public static AudiobookModule_ProvideAudioCardDao$data_releaseFactory create(
      AudiobookModule module, Provider<LanvivanRoomDatabase> databaseProvider) {
    // create() only stores the module and the provider; the database is not touched until get()
    // runs.
    return new AudiobookModule_ProvideAudioCardDao$data_releaseFactory(module, databaseProvider);
  }

  public static AudioCardDao provideAudioCardDao$data_release(AudiobookModule instance,
      LanvivanRoomDatabase database) {
    // A null DAO from the module throws NullPointerException rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideAudioCardDao$data_release(database));
  }
}
