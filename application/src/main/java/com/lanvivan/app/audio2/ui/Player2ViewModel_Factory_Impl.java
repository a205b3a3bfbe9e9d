/*
 * Adapts Player2ViewModel_Factory to the Player2ViewModel.Factory interface, so the caller
 * supplies the Audiobook when it creates the view model and the delegate supplies everything else.
 */
package com.lanvivan.app.audio2.ui;

import com.lanvivan.domain.model.Audiobook;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class Player2ViewModel_Factory_Impl implements Player2ViewModel.Factory {
  private final Player2ViewModel_Factory delegateFactory;

  Player2ViewModel_Factory_Impl(Player2ViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public Player2ViewModel create(Audiobook audiobook) {
    // Each call goes to the delegate with the given audiobook; this adapter keeps no view model of
    // its own.
    return delegateFactory.get(audiobook);
  }

  public static Provider<Player2ViewModel.Factory> createProvider(Player2ViewModel_Factory delegateFactory) {
    // InstanceFactory returns this one adapter from every get(), so all injection points share it.
    return InstanceFactory.create(new Player2ViewModel_Factory_Impl(delegateFactory));
  }
}
