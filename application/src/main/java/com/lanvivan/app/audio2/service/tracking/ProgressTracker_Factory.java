/*
 * Builds ProgressTracker objects from an injected SaveAudiobookUsecase together with a controller,
 * player and coroutine scope given per call. ProgressTracker_Factory_Impl sends create to get. get
 * resolves the use case and passes everything to newInstance, which runs the constructor.
 */
package com.lanvivan.app.audio2.service.tracking;

import android.support.v4.media.session.MediaControllerCompat;

import com.lanvivan.domain.usecase.audiobook.SaveAudiobookUsecase;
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
public final class ProgressTracker_Factory {
  // Asked for the use case at every get, so trackers share an instance only if the binding
  // provides one.
  private final Provider<SaveAudiobookUsecase> saveAudiobookUsecaseProvider;

  public ProgressTracker_Factory(Provider<SaveAudiobookUsecase> saveAudiobookUsecaseProvider) {
    this.saveAudiobookUsecaseProvider = saveAudiobookUsecaseProvider;
  }

  // Unlike the other trackers, the scope comes last here, after controller and player. newInstance
  // keeps that same order.
  public ProgressTracker get(MediaControllerCompat controllerCompat, Player player,
      CoroutineScope coroutineScope) {
    return newInstance(saveAudiobookUsecaseProvider.get(), controllerCompat, player, coroutineScope);
  }

  public static ProgressTracker_Factory create(
      Provider<SaveAudiobookUsecase> saveAudiobookUsecaseProvider) {
    return new ProgressTracker_Factory(saveAudiobookUsecaseProvider);
  }

  // Constructs a ProgressTracker directly from a resolved use case, in the order use case,
  // controller, player, scope.
  public static ProgressTracker newInstance(SaveAudiobookUsecase saveAudiobookUsecase,
      MediaControllerCompat controllerCompat, Player player, CoroutineScope coroutineScope) {
    return new ProgressTracker(saveAudiobookUsecase, controllerCompat, player, coroutineScope);
  }
}
