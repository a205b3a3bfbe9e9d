/*
 * Builds BufferedPositionTracker objects from two injected services, a service connection and a
 * download tracker, plus a Player and a CoroutineScope the caller supplies.
 * BufferedPositionTracker_Factory_Impl forwards its create call to get. get resolves both services
 * from their providers and passes all four values to newInstance.
 */
package com.lanvivan.app.audio2.service.tracking;

import com.lanvivan.app.audio2.common.Audio2ServiceConnection;
import com.lanvivan.app.audio2.download.tracker.Audio2DownloadTracker;
import com.google.android.exoplayer2.Player;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BufferedPositionTracker_Factory {
  // Read on each get call; whether the connection is a single shared object depends on the
  // binding's scope.
  private final Provider<Audio2ServiceConnection> audio2ServiceConnectionProvider;

  // Supplies the download tracker. Like the connection provider, it is queried again for every
  // tracker built.
  private final Provider<Audio2DownloadTracker> audio2DownloadTrackerProvider;

  public BufferedPositionTracker_Factory(
      Provider<Audio2ServiceConnection> audio2ServiceConnectionProvider,
      Provider<Audio2DownloadTracker> audio2DownloadTrackerProvider) {
    this.audio2ServiceConnectionProvider = audio2ServiceConnectionProvider;
    this.audio2DownloadTrackerProvider = audio2DownloadTrackerProvider;
  }

  // The order becomes connection, download tracker, player, scope. That is the order the
  // BufferedPositionTracker constructor takes.
  public BufferedPositionTracker get(Player player, CoroutineScope coroutineScope) {
    return newInstance(audio2ServiceConnectionProvider.get(), audio2DownloadTrackerProvider.get(), player, coroutineScope);
  }

  public static BufferedPositionTracker_Factory create(
      Provider<Audio2ServiceConnection> audio2ServiceConnectionProvider,
      Provider<Audio2DownloadTracker> audio2DownloadTrackerProvider) {
    return new BufferedPositionTracker_Factory(audio2ServiceConnectionProvider, audio2DownloadTrackerProvider);
  }

  // The only place that calls the BufferedPositionTracker constructor. It needs both services
  // already resolved by the caller.
  public static BufferedPositionTracker newInstance(
      Audio2ServiceConnection audio2ServiceConnection, Audio2DownloadTracker audio2DownloadTracker,
      Player player, CoroutineScope coroutineScope) {
    return new BufferedPositionTracker(audio2ServiceConnection, audio2DownloadTracker, player, coroutineScope);
  }
}
