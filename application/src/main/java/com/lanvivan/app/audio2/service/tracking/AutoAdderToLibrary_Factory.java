/*
 * Builds AutoAdderToLibrary objects by joining two audiobook use cases with five values the caller
 * gives per call. The use cases come from Dagger providers. AutoAdderToLibrary_Factory_Impl routes
 * its create call into get. get fetches both use cases and hands everything to newInstance, which
 * is the only place the constructor is called. The two providers are set once in the constructor
 * and shared by every later get call.
 */
package com.lanvivan.app.audio2.service.tracking;

import android.support.v4.media.session.MediaControllerCompat;

import com.lanvivan.domain.usecase.audiobook.AddAudiobookUsecase;
import com.lanvivan.domain.usecase.audiobook.ChangeAudiobookStateUsecase;
import com.google.android.exoplayer2.Player;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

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
public final class AutoAdderToLibrary_Factory {
  // get asks this provider again on each call, so whether trackers share one use case depends on
  // how the binding is scoped.
  private final Provider<ChangeAudiobookStateUsecase> changeAudiobookStateUsecaseProvider;

  private final Provider<AddAudiobookUsecase> addAudiobookUsecaseProvider;

  public AutoAdderToLibrary_Factory(
      Provider<ChangeAudiobookStateUsecase> changeAudiobookStateUsecaseProvider,
      Provider<AddAudiobookUsecase> addAudiobookUsecaseProvider) {
    this.changeAudiobookStateUsecaseProvider = changeAudiobookStateUsecaseProvider;
    this.addAudiobookUsecaseProvider = addAudiobookUsecaseProvider;
  }

  // The two injected use cases go first and the caller's five values follow, in the constructor's
  // order. StateFlow and Function0 are raw types here, so the flow's element type and the
  // callback's return type are not checked at this point.
  public AutoAdderToLibrary get(CoroutineScope coroutineScope, MediaControllerCompat controllerCompat,
      Player player, StateFlow books,
      Function0 onOtherBookStarted) {
    return newInstance(changeAudiobookStateUsecaseProvider.get(), addAudiobookUsecaseProvider.get(), coroutineScope, controllerCompat, player, books, onOtherBookStarted);
  }

  public static AutoAdderToLibrary_Factory create(
      Provider<ChangeAudiobookStateUsecase> changeAudiobookStateUsecaseProvider,
      Provider<AddAudiobookUsecase> addAudiobookUsecaseProvider) {
    return new AutoAdderToLibrary_Factory(changeAudiobookStateUsecaseProvider, addAudiobookUsecaseProvider);
  }

  // Builds a tracker from use-case instances the caller already holds, skipping the providers; its
  // argument order must match the AutoAdderToLibrary constructor.
  public static AutoAdderToLibrary newInstance(ChangeAudiobookStateUsecase changeAudiobookStateUsecase,
      AddAudiobookUsecase addAudiobookUsecase, CoroutineScope coroutineScope,
      MediaControllerCompat controllerCompat, Player player,
      StateFlow books,
      Function0 onOtherBookStarted) {
    return new AutoAdderToLibrary(changeAudiobookStateUsecase, addAudiobookUsecase, coroutineScope, controllerCompat, player, books, onOtherBookStarted);
  }
}
