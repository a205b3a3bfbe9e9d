/*
 * Adapts AutoAdderToLibrary_Factory to the AutoAdderToLibrary.Factory interface that callers
 * inject. Each create call is forwarded unchanged to the delegate's get, which adds the injected
 * use cases.
 */
package com.lanvivan.app.audio2.service.tracking;

import android.support.v4.media.session.MediaControllerCompat;

import com.google.android.exoplayer2.Player;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

@DaggerGenerated
public final class AutoAdderToLibrary_Factory_Impl implements AutoAdderToLibrary.Factory {
  private final AutoAdderToLibrary_Factory delegateFactory;

  AutoAdderToLibrary_Factory_Impl(AutoAdderToLibrary_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * The five arguments keep the same order the delegate's get declares, so no value changes
   * position on the way through.
   */
  @Override
  public AutoAdderToLibrary create(CoroutineScope coroutineScope,
      MediaControllerCompat controllerCompat, Player player,
      StateFlow books,
      Function0 onOtherBookStarted) {
    return delegateFactory.get(coroutineScope, controllerCompat, player, books, onOtherBookStarted);
  }

  /**
   * Wraps one new Impl in a Provider whose get returns that same object every time, so every
   * injection site receives one shared factory.
   */
  public static Provider<AutoAdderToLibrary.Factory> create(
      AutoAdderToLibrary_Factory delegateFactory) {
    return InstanceFactory.create(new AutoAdderToLibrary_Factory_Impl(delegateFactory));
  }
}
