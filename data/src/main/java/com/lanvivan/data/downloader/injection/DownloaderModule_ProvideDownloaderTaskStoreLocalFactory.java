/*
 * Dagger factory for DownloaderTaskStoreLocal, recorded as Singleton-scoped. get() resolves a
 * TaskDao from its provider and passes it to the module's provideDownloaderTaskStoreLocal. It sits
 * between the TaskDao factory, whose product type it consumes, and the downloader repository
 * factories, which each take a DownloaderTaskStoreLocal.
 */
package com.lanvivan.data.downloader.injection;

import com.lanvivan.data.downloader.DownloaderTaskStoreLocal;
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
public final class DownloaderModule_ProvideDownloaderTaskStoreLocalFactory implements Factory<DownloaderTaskStoreLocal> {
  private final DownloaderModule module;

  private final Provider<TaskDao> taskDaoProvider;

  public DownloaderModule_ProvideDownloaderTaskStoreLocalFactory(DownloaderModule module,
      Provider<TaskDao> taskDaoProvider) {
    this.module = module;
    this.taskDaoProvider = taskDaoProvider;
  }

  @Override
  public DownloaderTaskStoreLocal get() {
    // The TaskDao is fetched on every call, and this class caches neither the DAO nor the store it
    // returns.
    return provideDownloaderTaskStoreLocal(module, taskDaoProvider.get());
  }

  public static DownloaderModule_ProvideDownloaderTaskStoreLocalFactory create(
      DownloaderModule module, Provider<TaskDao> taskDaoProvider) {
    return new DownloaderModule_ProvideDownloaderTaskStoreLocalFactory(module, taskDaoProvider);
  }

  public static DownloaderTaskStoreLocal provideDownloaderTaskStoreLocal(
      DownloaderModule instance, TaskDao taskDao) {
    // A null result from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDownloaderTaskStoreLocal(taskDao));
  }
}
