/*
 * Injects three fields into an Audio2DownloadService: an ExoPlayer DownloadManager for primary
 * storage, one for SD card storage, and an Audio2DownloadTracker. The QualifierMetadata lists the
 * PrimaryStorage and SdCardStorage qualifiers, which tell the two managers apart because both
 * share the DownloadManager type. injectMembers reads each provider in turn and hands each value
 * to its own static setter.
 */
package com.lanvivan.app.audio2.download;

import com.lanvivan.app.audio2.download.tracker.Audio2DownloadTracker;
import com.google.android.exoplayer2.offline.DownloadManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata({
    "com.lanvivan.app.audio2.injection.PrimaryStorage",
    "com.lanvivan.app.audio2.injection.SdCardStorage"
})
@DaggerGenerated
public final class Audio2DownloadService_MembersInjector implements MembersInjector<Audio2DownloadService> {
  private Provider primaryDownloadManagerProvider;

  private Provider audio2DownloadTrackerProvider;

  private Provider sdCardDownloadManagerProvider;

  // The arguments run primary manager, tracker, then SD card manager. Swapping the first and last
  // still compiles but silently swaps the two stores, because all providers share one raw type.
  public Audio2DownloadService_MembersInjector(Provider primaryDownloadManagerProvider,
      Provider audio2DownloadTrackerProvider, Provider sdCardDownloadManagerProvider) {
    this.primaryDownloadManagerProvider = primaryDownloadManagerProvider;
    this.audio2DownloadTrackerProvider = audio2DownloadTrackerProvider;
    this.sdCardDownloadManagerProvider = sdCardDownloadManagerProvider;
  }

  public static MembersInjector<Audio2DownloadService> create(
      Provider primaryDownloadManagerProvider, Provider audio2DownloadTrackerProvider,
      Provider sdCardDownloadManagerProvider) {
    return new Audio2DownloadService_MembersInjector(primaryDownloadManagerProvider,
        audio2DownloadTrackerProvider, sdCardDownloadManagerProvider);
  }

  public static void injectPrimaryDownloadManager(Audio2DownloadService instance,
      DownloadManager primaryDownloadManager) {
    instance.primaryDownloadManager = primaryDownloadManager;
  }

  public static void injectSdCardDownloadManager(Audio2DownloadService instance,
      DownloadManager sdCardDownloadManager) {
    instance.sdCardDownloadManager = sdCardDownloadManager;
  }

  public static void injectDownloadTracker(Audio2DownloadService instance,
      Audio2DownloadTracker downloadTracker) {
    instance.downloadTracker = downloadTracker;
  }

  @Override
  public void injectMembers(Audio2DownloadService instance) {
    // Fields are set in this order: primary manager, tracker, SD card manager. If a get throws,
    // the fields before it are already set and the rest are not.
    injectPrimaryDownloadManager(instance, (DownloadManager) primaryDownloadManagerProvider.get());
    injectDownloadTracker(instance, (Audio2DownloadTracker) audio2DownloadTrackerProvider.get());
    injectSdCardDownloadManager(instance, (DownloadManager) sdCardDownloadManagerProvider.get());
  }
}
