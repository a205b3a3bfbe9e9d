/*
 * Dagger factory for AudioCardStoreLocal. get() resolves an AudioCardDao and passes it to the
 * module's provideAudioCardStoreLocalRoom$data_release, rejecting null with NullPointerException.
 * It consumes the type produced by the AudioCardDao factory, whose own factory in turn needs
 * LanvivanRoomDatabase.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.dao.AudioCardDao;
import com.lanvivan.data.local.store.AudioCardStoreLocal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
public final class AudiobookModule_ProvideAudioCardStoreLocalRoom$data_releaseFactory implements Factory<AudioCardStoreLocal> {
  private final AudiobookModule module;

  private final Provider<AudioCardDao> audioCardDaoProvider;

  public AudiobookModule_ProvideAudioCardStoreLocalRoom$data_releaseFactory(
      AudiobookModule module, Provider<AudioCardDao> audioCardDaoProvider) {
    this.module = module;
    this.audioCardDaoProvider = audioCardDaoProvider;
  }

  @Override
  public AudioCardStoreLocal get() {
    // The DAO provider is resolved before the module call, so any error while building the DAO
    // propagates out of get() before the store is created.
    return provideAudioCardStoreLocalRoom$data_release(module, audioCardDaoProvider.get());
  }

  public static AudiobookModule_ProvideAudioCardStoreLocalRoom$data_releaseFactory create(
      AudiobookModule module, Provider<AudioCardDao> audioCardDaoProvider) {
    // Static construction path. No dependency is resolved here, and the DAO provider is consulted
    // only when get() runs.
    return new AudiobookModule_ProvideAudioCardStoreLocalRoom$data_releaseFactory(module, audioCardDaoProvider);
  }

  public static AudioCardStoreLocal provideAudioCardStoreLocalRoom$data_release(AudiobookModule instance,
      AudioCardDao audioCardDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudioCardStoreLocalRoom$data_release(audioCardDao));
  }
}
