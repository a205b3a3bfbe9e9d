/*
 * Builds ListeningTracker objects from an injected SaveListeningUsecase and four values the caller
 * supplies: a coroutine scope, a media controller, a player and a raw StateFlow of books.
 * ListeningTracker_Factory_Impl forwards create to get. get pulls the use case from its provider
 * and calls newInstance.
 */
package com.lanvivan.app.audio2.service.tracking;

import android.support.v4.media.session.MediaControllerCompat;

import com.lanvivan.domain.usecase.audiobook.SaveListeningUsecase;
import com.google.android.exoplayer2.Player;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ListeningTracker_Factory {
  // Queried once per get call, so each tracker receives whatever instance the binding yields at
  // that moment.
  private final Provider<SaveListeningUsecase> saveListeningUsecaseProvider;

  public ListeningTracker_Factory(Provider<SaveListeningUsecase> saveListeningUsecaseProvider) {
    this.saveListeningUsecaseProvider = saveListeningUsecaseProvider;
  }

  // Places the use case first, ahead of the caller's four values. The raw StateFlow is passed
  // through without any check on its element type.
  public ListeningTracker get(CoroutineScope coroutineScope,
      MediaControllerCompat controllerCompat, Player player,
      StateFlow books) {
    return newInstance(saveListeningUsecaseProvider.get(), coroutineScope, controllerCompat, player, books);
  }

  public static ListeningTracker_Factory create(
      Provider<SaveListeningUsecase> saveListeningUsecaseProvider) {
    return new ListeningTracker_Factory(saveListeningUsecaseProvider);
  }

  // Calls the ListeningTracker constructor directly with an already-resolved use case; the
  // argument order must stay aligned with that constructor.
  public static ListeningTracker newInstance(SaveListeningUsecase saveListeningUsecase,
      CoroutineScope coroutineScope, MediaControllerCompat controllerCompat, Player player,
      StateFlow books) {
    return new ListeningTracker(saveListeningUsecase, coroutineScope, controllerCompat, player, books);
  }
}
