/*
 * Assembles an Audio2DownloadTracker for Dagger from a coroutine dispatcher, two DownloadManager
 * instances told apart only by their storage qualifiers, a playlist use case and one dependency
 * handed over lazily. get() resolves every provider and routes through newInstance(), so both
 * entry points call the constructor with the same argument order. The factory holds only providers
 * and keeps no tracker itself; the Singleton scope metadata is applied by the graph that owns it.
 */
package com.lanvivan.app.audio2.download.tracker;

import com.lanvivan.domain.usecase.audiobook.Audio2PlaylistUsecase;
import com.google.android.exoplayer2.offline.DownloadManager;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"com.lanvivan.app.audio2.injection.ExoPlayerDispatcher", "com.lanvivan.app.audio2.injection.PrimaryStorage", "com.lanvivan.app.audio2.injection.SdCardStorage"})
@DaggerGenerated
public final class Audio2DownloadTracker_Factory implements Factory<Audio2DownloadTracker> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<DownloadManager> primaryManagerProvider;

  private final Provider<DownloadManager> sdCardManagerProvider;

  private final Provider<Audio2PlaylistUsecase> playlistUsecaseProvider;

  // A raw Provider whose element type is left open here; it is only ever consumed through
  // DoubleCheck.lazy.
  private final Provider lazyProvider;

  public Audio2DownloadTracker_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<DownloadManager> primaryManagerProvider,
      Provider<DownloadManager> sdCardManagerProvider,
      Provider<Audio2PlaylistUsecase> playlistUsecaseProvider, Provider lazyProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.primaryManagerProvider = primaryManagerProvider;
    this.sdCardManagerProvider = sdCardManagerProvider;
    this.playlistUsecaseProvider = playlistUsecaseProvider;
    this.lazyProvider = lazyProvider;
  }

  @Override
  public Audio2DownloadTracker get() {
    // Argument order matters: both managers share the DownloadManager type, so the primary one
    // must stay second and the SD card one third. DoubleCheck.lazy delays lazyProvider.get() until
    // the tracker first asks for the value, then caches it; each get() makes a new Lazy.
    return newInstance(dispatcherProvider.get(), primaryManagerProvider.get(), sdCardManagerProvider.get(), playlistUsecaseProvider.get(), DoubleCheck.lazy(lazyProvider));
  }

  public static Audio2DownloadTracker_Factory create(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<DownloadManager> primaryManagerProvider,
      Provider<DownloadManager> sdCardManagerProvider,
      Provider<Audio2PlaylistUsecase> playlistUsecaseProvider, Provider lazyProvider) {
    return new Audio2DownloadTracker_Factory(dispatcherProvider, primaryManagerProvider, sdCardManagerProvider, playlistUsecaseProvider, lazyProvider);
  }

  public static Audio2DownloadTracker newInstance(CoroutineDispatcher dispatcher,
      DownloadManager primaryManager, DownloadManager sdCardManager,
      Audio2PlaylistUsecase playlistUsecase, Lazy lazy) {
    return new Audio2DownloadTracker(dispatcher, primaryManager, sdCardManager, playlistUsecase, lazy);
  }
}
