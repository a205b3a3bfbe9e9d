/*
 * Supplies a GoodNewsFileStore built from an Android Context through
 * CommonModule.provideGoodNewsFileStore. get resolves the context provider at call time and passes
 * the context through the static proxy, which rejects null. The ContentRepository factory takes a
 * provider of this same store type.
 */
package com.lanvivan.data.injection;

import android.content.Context;

import com.lanvivan.data.local.store.GoodNewsFileStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CommonModule_ProvideGoodNewsFileStore$data_releaseFactory implements Factory<GoodNewsFileStore> {
  private final CommonModule module;

  private final Provider<Context> contextProvider;

  public CommonModule_ProvideGoodNewsFileStore$data_releaseFactory(CommonModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoodNewsFileStore get() {
    // The context is read from its provider on each call, never held by the factory itself.
    return proxyProvideGoodNewsFileStore(module, contextProvider.get());
  }

  public static CommonModule_ProvideGoodNewsFileStore$data_releaseFactory create(
      CommonModule module, Provider<Context> contextProvider) {
    return new CommonModule_ProvideGoodNewsFileStore$data_releaseFactory(module, contextProvider);
  }

  public static GoodNewsFileStore proxyProvideGoodNewsFileStore(CommonModule instance,
      Context context) {
    // A null return from provideGoodNewsFileStore becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideGoodNewsFileStore(context));
  }
}
