/*
 * Supplies SessionStorage from the module's no-argument provideSessionStorage and has no injected
 * dependencies. The singleton scope metadata relies on the component for one shared storage
 * object, since each get() on this factory calls the module again.
 */
package com.lanvivan.injection;

import com.lanvivan.account.storage.SessionStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SessionModule_ProvideSessionStorageFactory implements Factory<SessionStorage> {
  private final SessionModule module;

  public SessionModule_ProvideSessionStorageFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public SessionStorage get() {
    return provideSessionStorage(module);
  }

  public static SessionModule_ProvideSessionStorageFactory create(SessionModule module) {
    return new SessionModule_ProvideSessionStorageFactory(module);
  }

  /**
   * A null SessionStorage from the module raises NullPointerException here.
   */
  public static SessionStorage provideSessionStorage(SessionModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionStorage());
  }
}
