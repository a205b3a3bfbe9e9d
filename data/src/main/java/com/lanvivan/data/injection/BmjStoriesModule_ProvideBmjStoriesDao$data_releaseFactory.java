/*
 * Supplies BmjStoriesDao from the Room database via BmjStoriesModule.provideBmjStoriesDao. Unlike
 * the author and image DAO bindings, this DAO binding carries Singleton scope metadata. get()
 * resolves the database on each call and forwards to the static helper.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.LanvivanRoomDatabase;
import com.lanvivan.data.local.dao.BmjStoriesDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BmjStoriesModule_ProvideBmjStoriesDao$data_releaseFactory implements Factory<BmjStoriesDao> {
  private final BmjStoriesModule module;

  private final Provider<LanvivanRoomDatabase> databaseProvider;

  public BmjStoriesModule_ProvideBmjStoriesDao$data_releaseFactory(BmjStoriesModule module,
      Provider<LanvivanRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BmjStoriesDao get() {
    // The database is requested anew on each call; whether it is the same instance depends on the
    // database binding.
    return provideBmjStoriesDao(module, databaseProvider.get());
  }

  public static BmjStoriesModule_ProvideBmjStoriesDao$data_releaseFactory create(
      BmjStoriesModule module, Provider<LanvivanRoomDatabase> databaseProvider) {
    return new BmjStoriesModule_ProvideBmjStoriesDao$data_releaseFactory(module, databaseProvider);
  }

  public static BmjStoriesDao provideBmjStoriesDao(BmjStoriesModule instance,
      LanvivanRoomDatabase database) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideBmjStoriesDao(database));
  }
}
