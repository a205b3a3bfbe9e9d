/*
 * Turns a Context into a PrefsRepository through CommonModule.providePrefsRepository. The
 * constructor and create hold the module and the context provider. get resolves the context and
 * hands it through the static proxy, which refuses null.
 */
package com.lanvivan.data.injection;

import android.content.Context;

import com.lanvivan.domain.repository.PrefsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Creates PrefsRepository from a Context. The LanvivanRoomDatabase factory in DatabaseModule takes
 * a PrefsRepository, so that database depends on this binding.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CommonModule_ProvidePrefsRepository$data_releaseFactory implements Factory<PrefsRepository> {
  private final CommonModule module;

  /**
   * The provider is kept unresolved, so building this factory asks nothing of the context until
   * get runs.
   */
  private final Provider<Context> contextProvider;

  public CommonModule_ProvidePrefsRepository$data_releaseFactory(CommonModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PrefsRepository get() {
    // A new call to the module happens on every get, because this class keeps no PrefsRepository
    // of its own.
    return proxyProvidePrefsRepository(module, contextProvider.get());
  }

  public static CommonModule_ProvidePrefsRepository$data_releaseFactory create(CommonModule module,
      Provider<Context> contextProvider) {
    return new CommonModule_ProvidePrefsRepository$data_releaseFactory(module, contextProvider);
  }

  public static PrefsRepository proxyProvidePrefsRepository(CommonModule instance, Context context) {
    // checkNotNullFromProvides throws when providePrefsRepository returns null, so the database
    // factory that takes this type never gets null.
    return Preconditions.checkNotNullFromProvides(instance.providePrefsRepository(context));
  }
}
