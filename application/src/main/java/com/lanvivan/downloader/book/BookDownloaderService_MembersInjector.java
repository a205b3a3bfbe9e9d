/*
 * Fills six injectable fields of a BookDownloaderService that has already been constructed; these
 * values are set here rather than passed through a constructor. injectMembers reads one value from
 * each provider and writes it straight into the matching field through the static inject helpers.
 * Other code can also call those helpers to set a single field. The writes are direct field
 * assignments, so the target fields must be visible to this same-package class.
 */
package com.lanvivan.downloader.book;

import com.lanvivan.domain.model.Book;
import com.lanvivan.downloader.base.core.ITaskDownloader;
import com.lanvivan.downloader.base.notification.INotificationContentProvider;
import com.lanvivan.downloader.base.resolver.space.IOutOfSpaceFileChooser;
import com.lanvivan.downloader.base.state.observers.IDownloadingStateObserver;
import com.lanvivan.downloader.base.storage.IDataStorage;
import com.lanvivan.downloader.base.utils.IStorageAvailabilityHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookDownloaderService_MembersInjector implements MembersInjector<BookDownloaderService> {
  private Provider<IOutOfSpaceFileChooser> outOfSpaceFileChooserProvider;

  private Provider<INotificationContentProvider<Book>> notificationContentProviderProvider;

  private Provider<ITaskDownloader<Book>> taskDownloaderProvider;

  private Provider<IDataStorage<Book>> dataStorageProvider;

  private Provider<IStorageAvailabilityHelper> storageAvailabilityHelperProvider;

  // This provider feeds the service's statusNotifierObserver field, not a field named after the
  // provider.
  private Provider<IDownloadingStateObserver<Book>> downloadingStateObserverProvider;

  // The constructor holds the providers without calling them, so nothing is resolved until
  // injectMembers runs.
  public BookDownloaderService_MembersInjector(
      Provider<IOutOfSpaceFileChooser> outOfSpaceFileChooserProvider,
      Provider<INotificationContentProvider<Book>> notificationContentProviderProvider,
      Provider<ITaskDownloader<Book>> taskDownloaderProvider,
      Provider<IDataStorage<Book>> dataStorageProvider,
      Provider<IStorageAvailabilityHelper> storageAvailabilityHelperProvider,
      Provider<IDownloadingStateObserver<Book>> downloadingStateObserverProvider) {
    this.outOfSpaceFileChooserProvider = outOfSpaceFileChooserProvider;
    this.notificationContentProviderProvider = notificationContentProviderProvider;
    this.taskDownloaderProvider = taskDownloaderProvider;
    this.dataStorageProvider = dataStorageProvider;
    this.storageAvailabilityHelperProvider = storageAvailabilityHelperProvider;
    this.downloadingStateObserverProvider = downloadingStateObserverProvider;
  }

  @Override
  public void injectMembers(BookDownloaderService instance) {
    injectOutOfSpaceFileChooser(instance, outOfSpaceFileChooserProvider.get());
    injectNotificationContentProvider(instance, notificationContentProviderProvider.get());
    injectTaskDownloader(instance, taskDownloaderProvider.get());
    injectDataStorage(instance, dataStorageProvider.get());
    injectStorageAvailabilityHelper(instance, storageAvailabilityHelperProvider.get());
    injectStatusNotifierObserver(instance, downloadingStateObserverProvider.get());
  }

  // Each static helper only assigns and performs no null check, so a null argument leaves the
  // field null.
  public static void injectOutOfSpaceFileChooser(BookDownloaderService instance,
      IOutOfSpaceFileChooser outOfSpaceFileChooser) {
    instance.outOfSpaceFileChooser = outOfSpaceFileChooser;
  }

  public static void injectNotificationContentProvider(BookDownloaderService instance,
      INotificationContentProvider<Book> notificationContentProvider) {
    instance.notificationContentProvider = notificationContentProvider;
  }

  public static void injectTaskDownloader(BookDownloaderService instance,
      ITaskDownloader<Book> taskDownloader) {
    instance.taskDownloader = taskDownloader;
  }

  public static void injectDataStorage(BookDownloaderService instance,
      IDataStorage<Book> dataStorage) {
    instance.dataStorage = dataStorage;
  }

  public static void injectStorageAvailabilityHelper(BookDownloaderService instance,
      IStorageAvailabilityHelper storageAvailabilityHelper) {
    instance.storageAvailabilityHelper = storageAvailabilityHelper;
  }

  // The parameter name differs from the target field: the value lands in statusNotifierObserver.
  public static void injectStatusNotifierObserver(BookDownloaderService instance,
      IDownloadingStateObserver<Book> downloadingStateObserver) {
    instance.statusNotifierObserver = downloadingStateObserver;
  }
}
