/*
 * Turns the ExoPlayerThread HandlerThread into the ExoPlayerDispatcher CoroutineDispatcher by
 * passing it to Audio2Module.provideExoPlayerDispatcher, rejecting a null result with
 * NullPointerException. The download manager and tracker factories here take this dispatcher under
 * the same qualifier.
 */
package com.lanvivan.app.audio2.injection;

import android.os.HandlerThread;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"com.lanvivan.app.audio2.injection.ExoPlayerDispatcher", "com.lanvivan.app.audio2.injection.ExoPlayerThread"})
@DaggerGenerated
public final class Audio2Module_ProvideExoPlayerDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final Audio2Module module;

  // Resolved on every get(); the thread comes from whatever binding backs the ExoPlayerThread
  // qualifier, and this factory only passes it on to the module.
  private final Provider<HandlerThread> threadProvider;

  public Audio2Module_ProvideExoPlayerDispatcherFactory(Audio2Module module,
      Provider<HandlerThread> threadProvider) {
    this.module = module;
    this.threadProvider = threadProvider;
  }

  @Override
  public CoroutineDispatcher get() {
    return Preconditions.checkNotNullFromProvides(module.provideExoPlayerDispatcher(threadProvider.get()));
  }

  public static Audio2Module_ProvideExoPlayerDispatcherFactory create(Audio2Module module,
      Provider<HandlerThread> threadProvider) {
    return new Audio2Module_ProvideExoPlayerDispatcherFactory(module, threadProvider);
  }

  public static CoroutineDispatcher provideExoPlayerDispatcher(Audio2Module instance,
      HandlerThread thread) {
    return Preconditions.checkNotNullFromProvides(instance.provideExoPlayerDispatcher(thread));
  }
}
