/*
 * Fills the fields of an Audio2Service instance that already exists, rather than constructing one.
 * The constructor stores fifteen providers. injectMembers asks each of them for a value once and
 * passes it to the matching static inject method, which writes that value straight into the
 * service's field. Because each static method sets exactly one field, they can also be called on
 * their own to set a single dependency without touching the others.
 */
package com.lanvivan.app.audio2.service;

import com.lanvivan.app.audio2.common.Audio2ServiceConnection;
import com.lanvivan.app.audio2.service.errors.ErrorHandler;
import com.lanvivan.app.audio2.service.playlist.PlayerPreparer;
import com.lanvivan.app.audio2.service.tracking.AutoAdderToLibrary;
import com.lanvivan.app.audio2.service.tracking.BufferedPositionTracker;
import com.lanvivan.app.audio2.service.tracking.ListeningTracker;
import com.lanvivan.app.audio2.service.tracking.ProgressTracker;
import com.lanvivan.app.audio2.service.tracking.SubscriptionTracker;
import com.lanvivan.domain.usecase.audiobook.Audio2PlaylistUsecase;
import com.lanvivan.domain.usecase.audiobook.GetAudiobooksUsecase;
import com.lanvivan.domain.usecase.audiobook.SaveAudiobookUsecase;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * The qualifier list records that two injected values are told apart by PrimaryStorage and
 * SdCardStorage. Both are SimpleCache, so the type alone cannot choose between
 * primaryCacheProvider and sdCardCacheProvider.
 */
@DaggerGenerated
@QualifierMetadata({"com.lanvivan.app.audio2.injection.PrimaryStorage", "com.lanvivan.app.audio2.injection.SdCardStorage"})
public final class Audio2Service_MembersInjector implements MembersInjector<Audio2Service> {
  // This field and sdCardCacheProvider have the same type, so swapping the two constructor
  // arguments would still compile and would silently exchange the caches the service writes to.
  private Provider<SimpleCache> primaryCacheProvider;

  private Provider<SimpleCache> sdCardCacheProvider;

  private Provider<DefaultHttpDataSource.Factory> httpDataSourceFactoryProvider;

  private Provider<GetAudiobooksUsecase> getAudiobooksUsecaseProvider;

  private Provider<SaveAudiobookUsecase> saveAudiobookUsecaseProvider;

  // The tracker, preparer and handler entries give the service factory objects rather than
  // finished helpers. For the factories shown here, such as PlaybackEndHandler.Factory, the helper
  // also needs runtime values like a CoroutineScope and the Player, which only the caller can pass
  // to create.
  private Provider<SubscriptionTracker.Factory> subscriptionTrackerFactoryProvider;

  private Provider<AutoAdderToLibrary.Factory> autoAdderFactoryProvider;

  private Provider<ProgressTracker.Factory> progressTrackerFactoryProvider;

  private Provider<ListeningTracker.Factory> listeningTrackerFactoryProvider;

  private Provider<PlayerPreparer.Factory> playerPreparerFactoryProvider;

  private Provider<BufferedPositionTracker.Factory> bufferedPositionTrackerFactoryProvider;

  private Provider<PlaybackEndHandler.Factory> playbackEndHandlerFactoryProvider;

  private Provider<ErrorHandler.Factory> errorHandlerFactoryProvider;

  private Provider<Audio2ServiceConnection> connectionProvider;

  private Provider<Audio2PlaylistUsecase> playlistUsecaseProvider;

  // Only stores the providers. No provider's get runs here, so nothing is created until
  // injectMembers is called. The argument order must match the field meanings exactly, since the
  // two SimpleCache providers are interchangeable by type.
  public Audio2Service_MembersInjector(Provider<SimpleCache> primaryCacheProvider,
      Provider<SimpleCache> sdCardCacheProvider,
      Provider<DefaultHttpDataSource.Factory> httpDataSourceFactoryProvider,
      Provider<GetAudiobooksUsecase> getAudiobooksUsecaseProvider,
      Provider<SaveAudiobookUsecase> saveAudiobookUsecaseProvider,
      Provider<SubscriptionTracker.Factory> subscriptionTrackerFactoryProvider,
      Provider<AutoAdderToLibrary.Factory> autoAdderFactoryProvider,
      Provider<ProgressTracker.Factory> progressTrackerFactoryProvider,
      Provider<ListeningTracker.Factory> listeningTrackerFactoryProvider,
      Provider<PlayerPreparer.Factory> playerPreparerFactoryProvider,
      Provider<BufferedPositionTracker.Factory> bufferedPositionTrackerFactoryProvider,
      Provider<PlaybackEndHandler.Factory> playbackEndHandlerFactoryProvider,
      Provider<ErrorHandler.Factory> errorHandlerFactoryProvider,
      Provider<Audio2ServiceConnection> connectionProvider,
      Provider<Audio2PlaylistUsecase> playlistUsecaseProvider) {
    this.primaryCacheProvider = primaryCacheProvider;
    this.sdCardCacheProvider = sdCardCacheProvider;
    this.httpDataSourceFactoryProvider = httpDataSourceFactoryProvider;
    this.getAudiobooksUsecaseProvider = getAudiobooksUsecaseProvider;
    this.saveAudiobookUsecaseProvider = saveAudiobookUsecaseProvider;
    this.subscriptionTrackerFactoryProvider = subscriptionTrackerFactoryProvider;
    this.autoAdderFactoryProvider = autoAdderFactoryProvider;
    this.progressTrackerFactoryProvider = progressTrackerFactoryProvider;
    this.listeningTrackerFactoryProvider = listeningTrackerFactoryProvider;
    this.playerPreparerFactoryProvider = playerPreparerFactoryProvider;
    this.bufferedPositionTrackerFactoryProvider = bufferedPositionTrackerFactoryProvider;
    this.playbackEndHandlerFactoryProvider = playbackEndHandlerFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.connectionProvider = connectionProvider;
    this.playlistUsecaseProvider = playlistUsecaseProvider;
  }

  // Calls get on every provider once per call, in the listed order, so each field receives
  // whatever its provider hands out at that moment. A second call fetches all fifteen values again
  // and overwrites the fields. If one provider throws, the fields assigned before it stay set and
  // the later ones keep their previous values.
  @Override
  public void injectMembers(Audio2Service instance) {
    injectPrimaryCache(instance, primaryCacheProvider.get());
    injectSdCardCache(instance, sdCardCacheProvider.get());
    injectHttpDataSourceFactory(instance, httpDataSourceFactoryProvider.get());
    injectGetAudiobooksUsecase(instance, getAudiobooksUsecaseProvider.get());
    injectSaveAudiobookUsecase(instance, saveAudiobookUsecaseProvider.get());
    injectSubscriptionTrackerFactory(instance, subscriptionTrackerFactoryProvider.get());
    injectAutoAdderFactory(instance, autoAdderFactoryProvider.get());
    injectProgressTrackerFactory(instance, progressTrackerFactoryProvider.get());
    injectListeningTrackerFactory(instance, listeningTrackerFactoryProvider.get());
    injectPlayerPreparerFactory(instance, playerPreparerFactoryProvider.get());
    injectBufferedPositionTrackerFactory(instance, bufferedPositionTrackerFactoryProvider.get());
    injectPlaybackEndHandlerFactory(instance, playbackEndHandlerFactoryProvider.get());
    injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    injectConnection(instance, connectionProvider.get());
    injectPlaylistUsecase(instance, playlistUsecaseProvider.get());
  }

  // Each static inject method writes one field directly, so the target field must be visible from
  // this package. It does no null check and simply replaces any earlier value.
  public static void injectPlaylistUsecase(Audio2Service instance,
      Audio2PlaylistUsecase playlistUsecase) {
    instance.playlistUsecase = playlistUsecase;
  }

  public static void injectConnection(Audio2Service instance, Audio2ServiceConnection connection) {
    instance.connection = connection;
  }

  public static void injectAutoAdderFactory(Audio2Service instance,
      AutoAdderToLibrary.Factory autoAdderFactory) {
    instance.autoAdderFactory = autoAdderFactory;
  }

  public static void injectBufferedPositionTrackerFactory(Audio2Service instance,
      BufferedPositionTracker.Factory bufferedPositionTrackerFactory) {
    instance.bufferedPositionTrackerFactory = bufferedPositionTrackerFactory;
  }

  public static void injectHttpDataSourceFactory(Audio2Service instance,
      DefaultHttpDataSource.Factory httpDataSourceFactory) {
    instance.httpDataSourceFactory = httpDataSourceFactory;
  }

  // The primary and SD card caches are set by separate methods with the same parameter type, so
  // passing the wrong SimpleCache here is not caught by the type checker.
  public static void injectPrimaryCache(Audio2Service instance, SimpleCache primaryCache) {
    instance.primaryCache = primaryCache;
  }

  public static void injectSdCardCache(Audio2Service instance, SimpleCache sdCardCache) {
    instance.sdCardCache = sdCardCache;
  }

  public static void injectErrorHandlerFactory(Audio2Service instance,
      ErrorHandler.Factory errorHandlerFactory) {
    instance.errorHandlerFactory = errorHandlerFactory;
  }

  public static void injectGetAudiobooksUsecase(Audio2Service instance,
      GetAudiobooksUsecase getAudiobooksUsecase) {
    instance.getAudiobooksUsecase = getAudiobooksUsecase;
  }

  public static void injectListeningTrackerFactory(Audio2Service instance,
      ListeningTracker.Factory listeningTrackerFactory) {
    instance.listeningTrackerFactory = listeningTrackerFactory;
  }

  public static void injectPlaybackEndHandlerFactory(Audio2Service instance,
      PlaybackEndHandler.Factory playbackEndHandlerFactory) {
    instance.playbackEndHandlerFactory = playbackEndHandlerFactory;
  }

  public static void injectPlayerPreparerFactory(Audio2Service instance,
      PlayerPreparer.Factory playerPreparerFactory) {
    instance.playerPreparerFactory = playerPreparerFactory;
  }

  public static void injectProgressTrackerFactory(Audio2Service instance,
      ProgressTracker.Factory progressTrackerFactory) {
    instance.progressTrackerFactory = progressTrackerFactory;
  }

  public static void injectSaveAudiobookUsecase(Audio2Service instance,
      SaveAudiobookUsecase saveAudiobookUsecase) {
    instance.saveAudiobookUsecase = saveAudiobookUsecase;
  }

  public static void injectSubscriptionTrackerFactory(Audio2Service instance,
      SubscriptionTracker.Factory subscriptionTrackerFactory) {
    instance.subscriptionTrackerFactory = subscriptionTrackerFactory;
  }
}
