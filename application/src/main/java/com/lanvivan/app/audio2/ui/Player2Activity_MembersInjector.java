/*
 * Delivers a Player2ViewModel.Factory into Player2Activity under Dagger's MembersInjector
 * contract: injectMembers takes one factory from the stored provider and writes it into the
 * activity's factory field through the static injectFactory.
 */
package com.lanvivan.app.audio2.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class Player2Activity_MembersInjector implements MembersInjector<Player2Activity> {
  private Provider<Player2ViewModel.Factory> factoryProvider;

  public Player2Activity_MembersInjector(Provider<Player2ViewModel.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public void injectMembers(Player2Activity instance) {
    // The provider is asked again on every injection, so injecting the same activity twice
    // overwrites the field with whatever the provider returns the second time.
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(Player2Activity instance, Player2ViewModel.Factory factory) {
    instance.factory = factory;
  }
}
