/*
 * Supplies Gson by calling NetworkModule.provideGson through the static provideGson, which throws
 * a NullPointerException if the module returns null.
 */
package com.lanvivan.data.injection;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideGsonFactory implements Factory<Gson> {
  private final NetworkModule module;

  public NetworkModule_ProvideGsonFactory(NetworkModule module) {
    this.module = module;
  }

  // With no dependencies, get() is just the static call. Each call reaches the module anew, so any
  // sharing under the Singleton scope metadata comes from outside this class.
  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static NetworkModule_ProvideGsonFactory create(NetworkModule module) {
    return new NetworkModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
