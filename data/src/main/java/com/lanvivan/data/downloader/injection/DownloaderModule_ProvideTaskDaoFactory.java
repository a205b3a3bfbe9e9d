/*
 * Dagger factory for TaskDao. get() resolves the DownloaderDatabase from its provider and asks the
 * module's provideTaskDao for the DAO, throwing NullPointerException if that returns null. The
 * TaskDao it yields is the input type of the DownloaderTaskStoreLocal factory.
 */
package com.lanvivan.data.downloader.injection;

import com.lanvivan.data.downloader.DownloaderDatabase;
import com.lanvivan.data.downloader.dao.TaskDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
public final class DownloaderModule_ProvideTaskDaoFactory implements Factory<TaskDao> {
  private final DownloaderModule module;

  private final Provider<DownloaderDatabase> databaseProvider;

  public DownloaderModule_ProvideTaskDaoFactory(DownloaderModule module,
      Provider<DownloaderDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TaskDao get() {
    // The database is resolved before the module method runs, so an exception while building the
    // DownloaderDatabase propagates out of get() and provideTaskDao is never called.
    return provideTaskDao(module, databaseProvider.get());
  }

  /**
   * Static construction path. The factory only keeps the references until get() is called.
   */
  public static DownloaderModule_ProvideTaskDaoFactory create(DownloaderModule module,
      Provider<DownloaderDatabase> databaseProvider) {
    return new DownloaderModule_ProvideTaskDaoFactory(module, databaseProvider);
  }

  public static TaskDao provideTaskDao(DownloaderModule instance,
      DownloaderDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideTaskDao(database));
  }
}
