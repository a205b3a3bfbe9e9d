/*
 * Builds PlaybackEndHandler objects by joining three use cases, taken from providers, with four
 * values the caller supplies at creation time: a coroutine scope, a playback-state flow, the
 * player and a delegate function. PlaybackEndHandler_Factory_Impl forwards its create calls to
 * get. newInstance is the single place that calls the constructor.
 */
package com.lanvivan.app.audio2.service;

import com.lanvivan.domain.usecase.audiobook.ChangeAudiobookStateUsecase;
import com.lanvivan.domain.usecase.audiobook.SaveAudiobookUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.google.android.exoplayer2.Player;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class PlaybackEndHandler_Factory {
  private final Provider<DownloadUsecase> downloadUsecaseProvider;

  private final Provider<SaveAudiobookUsecase> saveAudiobookUsecaseProvider;

  private final Provider<ChangeAudiobookStateUsecase> changeStateUsecaseProvider;

  public PlaybackEndHandler_Factory(Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<SaveAudiobookUsecase> saveAudiobookUsecaseProvider,
      Provider<ChangeAudiobookStateUsecase> changeStateUsecaseProvider) {
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.saveAudiobookUsecaseProvider = saveAudiobookUsecaseProvider;
    this.changeStateUsecaseProvider = changeStateUsecaseProvider;
  }

  /**
   * Asks each provider for a value on every call, so two handlers share a use case only if that
   * provider returns the same object. The runtime values are passed through to the constructor in
   * the order received.
   */
  public PlaybackEndHandler get(CoroutineScope coroutineScope,
      StateFlow playbackState, Player player,
      Function1 delegate) {
    return newInstance(downloadUsecaseProvider.get(), saveAudiobookUsecaseProvider.get(), changeStateUsecaseProvider.get(), coroutineScope, playbackState, player, delegate);
  }

  public static PlaybackEndHandler_Factory create(
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<SaveAudiobookUsecase> saveAudiobookUsecaseProvider,
      Provider<ChangeAudiobookStateUsecase> changeStateUsecaseProvider) {
    return new PlaybackEndHandler_Factory(downloadUsecaseProvider, saveAudiobookUsecaseProvider, changeStateUsecaseProvider);
  }

  /**
   * StateFlow and Function1 are used without type arguments, so nothing here checks the flow's
   * element type or the delegate's parameter type. A mismatch would only show up where
   * PlaybackEndHandler uses them.
   */
  public static PlaybackEndHandler newInstance(DownloadUsecase downloadUsecase,
      SaveAudiobookUsecase saveAudiobookUsecase, ChangeAudiobookStateUsecase changeStateUsecase,
      CoroutineScope coroutineScope, StateFlow playbackState, Player player,
      Function1 delegate) {
    return new PlaybackEndHandler(downloadUsecase, saveAudiobookUsecase, changeStateUsecase, coroutineScope, playbackState, player, delegate);
  }
}
