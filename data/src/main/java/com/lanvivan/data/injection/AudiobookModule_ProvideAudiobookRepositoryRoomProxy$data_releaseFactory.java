/*
 * Dagger factory that supplies the domain AudiobookRepository by handing a
 * com.lanvivan.domain.room.repository.AudiobookRepository to the module's
 * provideAudiobookRepositoryRoomProxy$data_release. The two interfaces share a simple name, so the
 * room one is written fully qualified throughout to keep it apart from the imported domain type.
 */
package com.lanvivan.data.injection;

import com.lanvivan.domain.repository.AudiobookRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
public final class AudiobookModule_ProvideAudiobookRepositoryRoomProxy$data_releaseFactory implements Factory<AudiobookRepository> {
  private final AudiobookModule module;

  /**
   * This fully qualified type is the room AudiobookRepository input, not the imported
   * AudiobookRepository that the factory produces.
   */
  private final Provider<com.lanvivan.domain.room.repository.AudiobookRepository> roomRepositoryProvider;

  public AudiobookModule_ProvideAudiobookRepositoryRoomProxy$data_releaseFactory(
      AudiobookModule module,
      Provider<com.lanvivan.domain.room.repository.AudiobookRepository> roomRepositoryProvider) {
    this.module = module;
    this.roomRepositoryProvider = roomRepositoryProvider;
  }

  @Override
  public AudiobookRepository get() {
    return provideAudiobookRepositoryRoomProxy$data_release(module, roomRepositoryProvider.get());
  }

  public static AudiobookModule_ProvideAudiobookRepositoryRoomProxy$data_releaseFactory create(
      AudiobookModule module,
      Provider<com.lanvivan.domain.room.repository.AudiobookRepository> roomRepositoryProvider) {
    return new AudiobookModule_ProvideAudiobookRepositoryRoomProxy$data_releaseFactory(module, roomRepositoryProvider);
  }

  public static AudiobookRepository provideAudiobookRepositoryRoomProxy$data_release(AudiobookModule instance,
      com.lanvivan.domain.room.repository.AudiobookRepository roomRepository) {
    // Throws NullPointerException if the module returns null, so the proxy binding handed out by
    // get() is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideAudiobookRepositoryRoomProxy$data_release(roomRepository));
  }
}
