/*
 * Supplies ImageDao by pulling the Room database from its provider and calling
 * AuthorModule.provideImageDao. It lives under AuthorModule rather than a module of its own. Like
 * the AuthorDao binding, its scope metadata is empty.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.LanvivanRoomDatabase;
import com.lanvivan.data.local.dao.ImageDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is declared, so every get() call runs the module method again against the database that
 * the provider returns.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthorModule_ProvideImageDao$data_releaseFactory implements Factory<ImageDao> {
  private final AuthorModule module;

  private final Provider<LanvivanRoomDatabase> databaseProvider;

  public AuthorModule_ProvideImageDao$data_releaseFactory(AuthorModule module,
      Provider<LanvivanRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ImageDao get() {
    return provideImageDao(module, databaseProvider.get());
  }

  public static AuthorModule_ProvideImageDao$data_releaseFactory create(AuthorModule module,
      Provider<LanvivanRoomDatabase> databaseProvider) {
    return new AuthorModule_ProvideImageDao$data_releaseFactory(module, databaseProvider);
  }

  public static ImageDao provideImageDao(AuthorModule instance, LanvivanRoomDatabase database) {
    // A null DAO from the module is turned into NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideImageDao(database));
  }
}
