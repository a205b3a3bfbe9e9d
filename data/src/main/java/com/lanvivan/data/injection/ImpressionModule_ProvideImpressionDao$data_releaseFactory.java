/*
 * Supplies the impression DAO by taking the Room database from its provider and passing it to the
 * module's provideImpressionDao method. The database is resolved on each get() call, not when the
 * factory is built.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.LanvivanRoomDatabase;
import com.lanvivan.data.local.dao.impression.ImpressionDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope here is only recorded as metadata. get() keeps no cached DAO and asks the
 * module again on every call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ImpressionModule_ProvideImpressionDao$data_releaseFactory implements Factory<ImpressionDao> {
  private final ImpressionModule module;

  private final Provider<LanvivanRoomDatabase> databaseProvider;

  public ImpressionModule_ProvideImpressionDao$data_releaseFactory(ImpressionModule module,
      Provider<LanvivanRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ImpressionDao get() {
    return provideImpressionDao(module, databaseProvider.get());
  }

  public static ImpressionModule_ProvideImpressionDao$data_releaseFactory create(
      ImpressionModule module, Provider<LanvivanRoomDatabase> databaseProvider) {
    return new ImpressionModule_ProvideImpressionDao$data_releaseFactory(module, databaseProvider);
  }

  public static ImpressionDao provideImpressionDao(ImpressionModule instance,
      LanvivanRoomDatabase database) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null DAO fails here instead of at a later call site.
    return Preconditions.checkNotNullFromProvides(instance.provideImpressionDao(database));
  }
}
