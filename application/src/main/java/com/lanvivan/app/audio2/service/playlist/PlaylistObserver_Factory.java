/*
 * Serves as a plain provider of PlaylistObserver instances. Every dependency (a Context, an
 * Audio2DownloadTracker and an Audio2PlaylistUsecase) comes from its own provider, so get needs no
 * arguments. create builds the factory from those providers, and newInstance calls the
 * constructor.
 */
package com.lanvivan.app.audio2.service.playlist;

import android.content.Context;

import com.lanvivan.app.audio2.download.tracker.Audio2DownloadTracker;
import com.lanvivan.domain.usecase.audiobook.Audio2PlaylistUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class PlaylistObserver_Factory implements Factory<PlaylistObserver> {
  private final Provider<Context> contextProvider;

  private final Provider<Audio2DownloadTracker> trackerProvider;

  private final Provider<Audio2PlaylistUsecase> usecaseProvider;

  public PlaylistObserver_Factory(Provider<Context> contextProvider,
      Provider<Audio2DownloadTracker> trackerProvider,
      Provider<Audio2PlaylistUsecase> usecaseProvider) {
    this.contextProvider = contextProvider;
    this.trackerProvider = trackerProvider;
    this.usecaseProvider = usecaseProvider;
  }

  /**
   * Each call asks all three providers again and constructs a new PlaylistObserver. Nothing here
   * keeps the result, so two get calls on this factory never return the same observer.
   */
  @Override
  public PlaylistObserver get() {
    return newInstance(contextProvider.get(), trackerProvider.get(), usecaseProvider.get());
  }

  public static PlaylistObserver_Factory create(Provider<Context> contextProvider,
      Provider<Audio2DownloadTracker> trackerProvider,
      Provider<Audio2PlaylistUsecase> usecaseProvider) {
    return new PlaylistObserver_Factory(contextProvider, trackerProvider, usecaseProvider);
  }

  /**
   * Passes the arguments to the constructor in context, tracker, usecase order, matching the order
   * used in get.
   */
  public static PlaylistObserver newInstance(Context context, Audio2DownloadTracker tracker,
      Audio2PlaylistUsecase usecase) {
    return new PlaylistObserver(context, tracker, usecase);
  }
}
