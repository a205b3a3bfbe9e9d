/*
 * Builds a DownloadedAudiobooksSizeFormatter for Dagger by taking an Audio2DownloadTracker from
 * the injected provider and passing it to the constructor; get() and the static newInstance()
 * share the same construction path.
 */
package com.lanvivan.app.audio2.download.format;

import com.lanvivan.app.audio2.download.tracker.Audio2DownloadTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DownloadedAudiobooksSizeFormatter_Factory implements Factory<DownloadedAudiobooksSizeFormatter> {
  private final Provider<Audio2DownloadTracker> trackerProvider;

  public DownloadedAudiobooksSizeFormatter_Factory(Provider<Audio2DownloadTracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public DownloadedAudiobooksSizeFormatter get() {
    // The empty ScopeMetadata means no scope, so each call makes a new formatter around whatever
    // tracker the provider returns at that moment.
    return newInstance(trackerProvider.get());
  }

  public static DownloadedAudiobooksSizeFormatter_Factory create(Provider<Audio2DownloadTracker> trackerProvider) {
    return new DownloadedAudiobooksSizeFormatter_Factory(trackerProvider);
  }

  public static DownloadedAudiobooksSizeFormatter newInstance(Audio2DownloadTracker tracker) {
    return new DownloadedAudiobooksSizeFormatter(tracker);
  }
}
