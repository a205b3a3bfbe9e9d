/*
 * Gets an AudiobookImpressionDao by handing the LanvivanRoomDatabase to
 * ImpressionModule.provideAudiobookImpressionDao. The constructor and create keep the database
 * provider unresolved. get resolves the database at call time and passes it through the static
 * proxy, which throws on a null DAO.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.LanvivanRoomDatabase;
import com.lanvivan.data.local.dao.impression.AudiobookImpressionDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Obtains AudiobookImpressionDao from LanvivanRoomDatabase. The book and comicbook DAO factories
 * take the same database type, so all three reach whichever instance the database provider yields.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ImpressionModule_ProvideAudiobookImpressionDao$data_releaseFactory implements Factory<AudiobookImpressionDao> {
  private final ImpressionModule module;

  /**
   * Resolving this provider may build the database, and building the database first needs a
   * PrefsRepository.
   */
  private final Provider<LanvivanRoomDatabase> databaseProvider;

  public ImpressionModule_ProvideAudiobookImpressionDao$data_releaseFactory(
      ImpressionModule module, Provider<LanvivanRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AudiobookImpressionDao get() {
    // The database provider is called on every get, so requesting this DAO is what first triggers
    // the database if nothing else has.
    return proxyProvideAudiobookImpressionDao(module, databaseProvider.get());
  }

  public static ImpressionModule_ProvideAudiobookImpressionDao$data_releaseFactory create(
      ImpressionModule module, Provider<LanvivanRoomDatabase> databaseProvider) {
    return new ImpressionModule_ProvideAudiobookImpressionDao$data_releaseFactory(module, databaseProvider);
  }

  public static AudiobookImpressionDao proxyProvideAudiobookImpressionDao(ImpressionModule instance,
      LanvivanRoomDatabase database) {
    // A null DAO from provideAudiobookImpressionDao becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideAudiobookImpressionDao(database));
  }
}
