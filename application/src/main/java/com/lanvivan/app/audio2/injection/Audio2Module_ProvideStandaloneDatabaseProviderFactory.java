/*
 * Creates ExoPlayer's StandaloneDatabaseProvider from an Android Context through
 * Audio2Module.provideStandaloneDatabaseProvider, rejecting a null result with
 * NullPointerException in both get() and the static accessor. Both SimpleCache factories and both
 * DownloadManager factories take this same unqualified type, so whether they share one database
 * depends on the Singleton scope applied to this binding.
 */
package com.lanvivan.app.audio2.injection;

import android.content.Context;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class Audio2Module_ProvideStandaloneDatabaseProviderFactory implements Factory<StandaloneDatabaseProvider> {
  private final Audio2Module module;

  private final Provider<Context> contextProvider;

  public Audio2Module_ProvideStandaloneDatabaseProviderFactory(Audio2Module module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StandaloneDatabaseProvider get() {
    // The Context is fetched from contextProvider on each call and passed straight to the module.
    return Preconditions.checkNotNullFromProvides(module.provideStandaloneDatabaseProvider(contextProvider.get()));
  }

  public static Audio2Module_ProvideStandaloneDatabaseProviderFactory create(Audio2Module module,
      Provider<Context> contextProvider) {
    return new Audio2Module_ProvideStandaloneDatabaseProviderFactory(module, contextProvider);
  }

  public static StandaloneDatabaseProvider provideStandaloneDatabaseProvider(Audio2Module instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideStandaloneDatabaseProvider(context));
  }
}
