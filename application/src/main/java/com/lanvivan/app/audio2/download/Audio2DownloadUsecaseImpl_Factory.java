/*
 * Builds Audio2DownloadUsecaseImpl objects from six dependencies: an Android Context, an
 * Audio2PlaylistUsecase, an Audio2DownloadTracker, an Audio2FilesStore, and two ExoPlayer
 * DownloadManager instances told apart by the PrimaryStorage and SdCardStorage qualifiers. create
 * and the constructor only store the providers, so nothing is fetched until get. get reads all six
 * providers, casts each value, and passes them in order to newInstance, which calls the
 * constructor. The Singleton ScopeMetadata records a scope, yet get makes a new object on every
 * call.
 */
package com.lanvivan.app.audio2.download;

import android.content.Context;

import com.lanvivan.app.audio2.download.tracker.Audio2DownloadTracker;
import com.lanvivan.data.local.store.Audio2FilesStore;
import com.lanvivan.domain.usecase.audiobook.Audio2PlaylistUsecase;
import com.google.android.exoplayer2.offline.DownloadManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.lanvivan.app.audio2.injection.PrimaryStorage",
    "com.lanvivan.app.audio2.injection.SdCardStorage"
})
@DaggerGenerated
public final class Audio2DownloadUsecaseImpl_Factory implements Factory<Audio2DownloadUsecaseImpl> {
  private final Provider contextProvider;

  private final Provider audio2PlaylistUsecaseProvider;

  private final Provider audio2DownloadTrackerProvider;

  private final Provider audio2FilesStoreProvider;

  private final Provider primaryDownloadManagerProvider;

  private final Provider sdCardDownloadManagerProvider;

  // Parameter order must match across the constructor, create, get and newInstance. The two
  // DownloadManager providers are interchangeable by type, so a swap would go unnoticed.
  public Audio2DownloadUsecaseImpl_Factory(Provider contextProvider,
      Provider audio2PlaylistUsecaseProvider, Provider audio2DownloadTrackerProvider,
      Provider audio2FilesStoreProvider, Provider primaryDownloadManagerProvider,
      Provider sdCardDownloadManagerProvider) {
    this.contextProvider = contextProvider;
    this.audio2PlaylistUsecaseProvider = audio2PlaylistUsecaseProvider;
    this.audio2DownloadTrackerProvider = audio2DownloadTrackerProvider;
    this.audio2FilesStoreProvider = audio2FilesStoreProvider;
    this.primaryDownloadManagerProvider = primaryDownloadManagerProvider;
    this.sdCardDownloadManagerProvider = sdCardDownloadManagerProvider;
  }

  @Override
  public Audio2DownloadUsecaseImpl get() {
    // Providers are read left to right, context first and SD card manager last. A failure in any
    // get or cast means no object is built.
    return newInstance((Context) contextProvider.get(), (Audio2PlaylistUsecase) audio2PlaylistUsecaseProvider.get(), (Audio2DownloadTracker) audio2DownloadTrackerProvider.get(), (Audio2FilesStore) audio2FilesStoreProvider.get(), (DownloadManager) primaryDownloadManagerProvider.get(), (DownloadManager) sdCardDownloadManagerProvider.get());
  }

  public static Audio2DownloadUsecaseImpl_Factory create(Provider contextProvider,
      Provider audio2PlaylistUsecaseProvider, Provider audio2DownloadTrackerProvider,
      Provider audio2FilesStoreProvider, Provider primaryDownloadManagerProvider,
      Provider sdCardDownloadManagerProvider) {
    return new Audio2DownloadUsecaseImpl_Factory(contextProvider, audio2PlaylistUsecaseProvider, audio2DownloadTrackerProvider, audio2FilesStoreProvider, primaryDownloadManagerProvider, sdCardDownloadManagerProvider);
  }

  // Lets a caller build the usecase from ready values with no providers. The fifth argument is the
  // primary manager and the sixth is the SD card manager.
  public static Audio2DownloadUsecaseImpl newInstance(Context context,
      Audio2PlaylistUsecase audio2PlaylistUsecase, Audio2DownloadTracker audio2DownloadTracker,
      Audio2FilesStore audio2FilesStore, DownloadManager primaryDownloadManager,
      DownloadManager sdCardDownloadManager) {
    return new Audio2DownloadUsecaseImpl(context, audio2PlaylistUsecase, audio2DownloadTracker, audio2FilesStore, primaryDownloadManager, sdCardDownloadManager);
  }
}
