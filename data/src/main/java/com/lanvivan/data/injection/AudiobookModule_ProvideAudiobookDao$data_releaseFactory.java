/*
 * Dagger factory for the Singleton-scoped AudiobookDao. get() resolves LanvivanRoomDatabase and
 * calls the module's provideAudiobookDao$data_release with it, throwing NullPointerException on a
 * null return. Its DAO is one of three inputs of the AudiobookStoreLocal factory, alongside
 * AuthorDao and ImageDao.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.LanvivanRoomDatabase;
import com.lanvivan.data.local.dao.AudiobookDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Supplies AudiobookDao from LanvivanRoomDatabase. The audiobook local store takes it as its first
 * argument.
 */
@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
public final class AudiobookModule_ProvideAudiobookDao$data_releaseFactory implements Factory<AudiobookDao> {
  private final AudiobookModule module;

  private final Provider<LanvivanRoomDatabase> databaseProvider;

  public AudiobookModule_ProvideAudiobookDao$data_releaseFactory(AudiobookModule module,
      Provider<LanvivanRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AudiobookDao get() {
    // Each call resolves the database and calls the module again, and this class holds no DAO.
    return provideAudiobookDao$data_release(module, databaseProvider.get());
  }

  public static AudiobookModule_ProvideAudiobookDao$data_releaseFactory create(
      AudiobookModule module, Provider<LanvivanRoomDatabase> databaseProvider) {
    // create() stores references only; nothing is resolved yet.
    return new AudiobookModule_ProvideAudiobookDao$data_releaseFactory(module, databaseProvider);
  }

  public static AudiobookDao provideAudiobookDao$data_release(AudiobookModule instance,
      LanvivanRoomDatabase database) {
    // Static path usable without a factory instance; the same null check applies here.
    return Preconditions.checkNotNullFromProvides(instance.provideAudiobookDao$data_release(database));
  }
}
