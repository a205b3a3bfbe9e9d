/*
 * Obtains the HandlerThread bound to the ExoPlayerThread qualifier directly from
 * Audio2Module.provideExoPlayerThread, with no other dependencies; get() and the static
 * provideExoPlayerThread() both throw NullPointerException if the module returns null. Each call
 * asks the module again, so one shared thread relies on the Singleton scope applied around this
 * factory.
 */
package com.lanvivan.app.audio2.injection;

import android.os.HandlerThread;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.lanvivan.app.audio2.injection.ExoPlayerThread")
@DaggerGenerated
public final class Audio2Module_ProvideExoPlayerThreadFactory implements Factory<HandlerThread> {
  private final Audio2Module module;

  public Audio2Module_ProvideExoPlayerThreadFactory(Audio2Module module) {
    this.module = module;
  }

  @Override
  public HandlerThread get() {
    return Preconditions.checkNotNullFromProvides(module.provideExoPlayerThread());
  }

  public static Audio2Module_ProvideExoPlayerThreadFactory create(Audio2Module module) {
    return new Audio2Module_ProvideExoPlayerThreadFactory(module);
  }

  public static HandlerThread provideExoPlayerThread(Audio2Module instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideExoPlayerThread());
  }
}
