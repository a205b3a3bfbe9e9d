/*
 * Supplies SessionMigration by fetching a Context from contextProvider and passing it to the
 * module's provideSessionMigration. No scope is recorded, so each get() calls the module again and
 * nothing here makes injection sites share one migration object.
 */
package com.lanvivan.injection;

import android.content.Context;

import com.lanvivan.account.SessionMigration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SessionModule_ProvideSessionMigrationFactory implements Factory<SessionMigration> {
  private final SessionModule module;

  private final Provider<Context> contextProvider;

  public SessionModule_ProvideSessionMigrationFactory(SessionModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SessionMigration get() {
    return provideSessionMigration(module, contextProvider.get());
  }

  public static SessionModule_ProvideSessionMigrationFactory create(SessionModule module,
      Provider<Context> contextProvider) {
    return new SessionModule_ProvideSessionMigrationFactory(module, contextProvider);
  }

  /**
   * Usable without a Provider when a Context is already in hand. The module's result is checked,
   * and null raises NullPointerException.
   */
  public static SessionMigration provideSessionMigration(SessionModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionMigration(context));
  }
}
