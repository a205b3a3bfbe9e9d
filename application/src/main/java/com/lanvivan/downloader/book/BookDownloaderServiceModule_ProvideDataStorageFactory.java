/*
 * Supplies the book IDataStorage by handing a DownloaderRepository and two RxJava 1 schedulers to
 * the book downloader module's provider method. get() resolves the three providers and passes
 * them, with the module, to the static helper, which also rejects a null result.
 */
package com.lanvivan.downloader.book;

import com.lanvivan.domain.model.Book;
import com.lanvivan.domain.repository.DownloaderRepository;
import com.lanvivan.downloader.base.storage.IDataStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookDownloaderServiceModule_ProvideDataStorageFactory implements Factory<IDataStorage<Book>> {
  private BookDownloaderServiceModule module;

  private Provider<DownloaderRepository> repositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  // Both scheduler providers share the rx.Scheduler type, so only their position keeps the observe
  // and subscribe schedulers apart, and swapping the arguments would still compile.
  private Provider<Scheduler> subscribeSchedulerProvider;

  public BookDownloaderServiceModule_ProvideDataStorageFactory(BookDownloaderServiceModule module,
      Provider<DownloaderRepository> repositoryProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public IDataStorage<Book> get() {
    return provideDataStorage(module, repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static IDataStorage<Book> provideDataStorage(
      BookDownloaderServiceModule instance, DownloaderRepository repository, Scheduler observeScheduler,
      Scheduler subscribeScheduler) {
    // The argument order mirrors the module method: repository, then observe scheduler, then
    // subscribe scheduler.
    return Preconditions.checkNotNullFromProvides(instance.provideDataStorage(repository, observeScheduler, subscribeScheduler));
  }
}
