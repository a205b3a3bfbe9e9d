/*
 * Supplies AuthorDao by pulling the Room database from its provider and calling
 * AuthorModule.provideAuthorDao on it. Unlike most of the bindings alongside it, its scope
 * metadata is empty, so the binding declares no scope.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.LanvivanRoomDatabase;
import com.lanvivan.data.local.dao.AuthorDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * With no scope declared, each get() runs the module method again with whatever database the
 * provider returns.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthorModule_ProvideAuthorDao$data_releaseFactory implements Factory<AuthorDao> {
  private final AuthorModule module;

  private final Provider<LanvivanRoomDatabase> databaseProvider;

  public AuthorModule_ProvideAuthorDao$data_releaseFactory(AuthorModule module,
      Provider<LanvivanRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AuthorDao get() {
    return provideAuthorDao(module, databaseProvider.get());
  }

  public static AuthorModule_ProvideAuthorDao$data_releaseFactory create(AuthorModule module,
      Provider<LanvivanRoomDatabase> databaseProvider) {
    return new AuthorModule_ProvideAuthorDao$data_releaseFactory(module, databaseProvider);
  }

  public static AuthorDao provideAuthorDao(AuthorModule instance, LanvivanRoomDatabase database) {
    // A null DAO from the module becomes a NullPointerException here rather than reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthorDao(database));
  }
}
