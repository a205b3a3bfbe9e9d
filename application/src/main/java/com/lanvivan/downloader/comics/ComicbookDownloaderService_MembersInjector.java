/*
 * Fills six dependency fields of an already constructed ComicbookDownloaderService. injectMembers
 * pulls a value from each stored Provider and writes it straight into the matching field, so those
 * fields must stay reachable from this package. The static inject methods each set a single field,
 * for callers that already hold the value and need no Provider.
 */
package com.lanvivan.downloader.comics;

import com.lanvivan.domain.model.Comicbook;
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

@DaggerGenerated
@QualifierMetadata
public final class ComicbookDownloaderService_MembersInjector implements MembersInjector<ComicbookDownloaderService> {
  private Provider<IOutOfSpaceFileChooser> outOfSpaceFileChooserProvider;

  private Provider<ITaskDownloader<Comicbook>> taskDownloaderProvider;

  private Provider<IDataStorage<Comicbook>> dataStorageProvider;

  private Provider<INotificationContentProvider<Comicbook>> notificationContentProviderProvider;

  private Provider<IStorageAvailabilityHelper> storageAvailabilityHelperProvider;

  /**
   * Feeds the service field named statusNotifierObserver; the provider and field names differ, so
   * a rename on either side must keep this pairing in injectMembers.
   */
  private Provider<IDownloadingStateObserver<Comicbook>> downloadingStateObserverProvider;

  public ComicbookDownloaderService_MembersInjector(
      Provider<IOutOfSpaceFileChooser> outOfSpaceFileChooserProvider,
      Provider<ITaskDownloader<Comicbook>> taskDownloaderProvider,
      Provider<IDataStorage<Comicbook>> dataStorageProvider,
      Provider<INotificationContentProvider<Comicbook>> notificationContentProviderProvider,
      Provider<IStorageAvailabilityHelper> storageAvailabilityHelperProvider,
      Provider<IDownloadingStateObserver<Comicbook>> downloadingStateObserverProvider) {
    this.outOfSpaceFileChooserProvider = outOfSpaceFileChooserProvider;
    this.taskDownloaderProvider = taskDownloaderProvider;
    this.dataStorageProvider = dataStorageProvider;
    this.notificationContentProviderProvider = notificationContentProviderProvider;
    this.storageAvailabilityHelperProvider = storageAvailabilityHelperProvider;
    this.downloadingStateObserverProvider = downloadingStateObserverProvider;
  }

  @Override
  public void injectMembers(ComicbookDownloaderService instance) {
    // For a null instance, Java evaluates outOfSpaceFileChooserProvider.get() before the
    // assignment throws NullPointerException, so that provider still runs.
    instance.outOfSpaceFileChooser = outOfSpaceFileChooserProvider.get();
    instance.taskDownloader = taskDownloaderProvider.get();
    instance.dataStorage = dataStorageProvider.get();
    instance.notificationContentProvider = notificationContentProviderProvider.get();
    instance.storageAvailabilityHelper = storageAvailabilityHelperProvider.get();
    instance.statusNotifierObserver = downloadingStateObserverProvider.get();
  }

  /**
   * The static setters touch only their own field and never consult a Provider, so calling one
   * after injectMembers overwrites the value it set.
   */
  public static void injectDataStorage(
      ComicbookDownloaderService instance, IDataStorage<Comicbook> dataStorage) {
    instance.dataStorage = dataStorage;
  }

  public static void injectNotificationContentProvider(
      ComicbookDownloaderService instance,
      INotificationContentProvider<Comicbook> notificationContentProvider) {
    instance.notificationContentProvider = notificationContentProvider;
  }

  public static void injectOutOfSpaceFileChooser(
      ComicbookDownloaderService instance, IOutOfSpaceFileChooser outOfSpaceFileChooser) {
    instance.outOfSpaceFileChooser = outOfSpaceFileChooser;
  }

  public static void injectStatusNotifierObserver(
      ComicbookDownloaderService instance,
      IDownloadingStateObserver<Comicbook> statusNotifierObserver) {
    instance.statusNotifierObserver = statusNotifierObserver;
  }

  public static void injectStorageAvailabilityHelper(
      ComicbookDownloaderService instance, IStorageAvailabilityHelper storageAvailabilityHelper) {
    instance.storageAvailabilityHelper = storageAvailabilityHelper;
  }

  public static void injectTaskDownloader(
      ComicbookDownloaderService instance, ITaskDownloader<Comicbook> taskDownloader) {
    instance.taskDownloader = taskDownloader;
  }
}
