/*
 * Builds IsFullyDownloadedUsecaseImpl objects for Dagger by pulling six dependencies from injected
 * providers and passing them to its constructor. The constructor only stores the providers, and
 * nothing is resolved until get() runs. get() reads each provider once and hands the results to
 * newInstance. create offers the same wiring as a static call. newInstance lets callers build the
 * object from values they already hold, without going through the providers.
 */
package com.lanvivan.downloader;

import com.lanvivan.app.audio2.download.tracker.Audio2DownloadTracker;
import com.lanvivan.domain.repository.SerialRepository;
import com.lanvivan.domain.usecase.book.BookFilesUsecase;
import com.lanvivan.domain.usecase.comicbook.ComicbookFilesUsecase;
import com.lanvivan.domain.utils.subscription.SubscriptionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Empty scope metadata means this class caches nothing, so each get() call runs the constructor
 * anew. The Named qualifier is recorded for at least one dependency, but the injector applies it,
 * not this class.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IsFullyDownloadedUsecaseImpl_Factory implements Factory<IsFullyDownloadedUsecaseImpl> {
  private final Provider<SerialRepository> repositoryProvider;

  private final Provider<SubscriptionManager> managerProvider;

  private final Provider<BookFilesUsecase> bookFilesUsecaseProvider;

  private final Provider<ComicbookFilesUsecase> comicbookFilesUsecaseProvider;

  private final Provider<Audio2DownloadTracker> trackerProvider;

  // This is typed to the RxJava 2 io.reactivex Scheduler, so a provider of the older rx.Scheduler
  // type would not fit here.
  private final Provider<Scheduler> schedulerProvider;

  public IsFullyDownloadedUsecaseImpl_Factory(Provider<SerialRepository> repositoryProvider,
      Provider<SubscriptionManager> managerProvider,
      Provider<BookFilesUsecase> bookFilesUsecaseProvider,
      Provider<ComicbookFilesUsecase> comicbookFilesUsecaseProvider,
      Provider<Audio2DownloadTracker> trackerProvider, Provider<Scheduler> schedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.managerProvider = managerProvider;
    this.bookFilesUsecaseProvider = bookFilesUsecaseProvider;
    this.comicbookFilesUsecaseProvider = comicbookFilesUsecaseProvider;
    this.trackerProvider = trackerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public IsFullyDownloadedUsecaseImpl get() {
    // Providers are read in constructor-parameter order, once per get() call, so each call asks
    // all six providers again.
    return newInstance(repositoryProvider.get(), managerProvider.get(), bookFilesUsecaseProvider.get(), comicbookFilesUsecaseProvider.get(), trackerProvider.get(), schedulerProvider.get());
  }

  public static IsFullyDownloadedUsecaseImpl_Factory create(Provider<SerialRepository> repositoryProvider,
      Provider<SubscriptionManager> managerProvider,
      Provider<BookFilesUsecase> bookFilesUsecaseProvider,
      Provider<ComicbookFilesUsecase> comicbookFilesUsecaseProvider,
      Provider<Audio2DownloadTracker> trackerProvider, Provider<Scheduler> schedulerProvider) {
    return new IsFullyDownloadedUsecaseImpl_Factory(repositoryProvider, managerProvider, bookFilesUsecaseProvider, comicbookFilesUsecaseProvider, trackerProvider, schedulerProvider);
  }

  public static IsFullyDownloadedUsecaseImpl newInstance(SerialRepository repository,
      SubscriptionManager manager, BookFilesUsecase bookFilesUsecase,
      ComicbookFilesUsecase comicbookFilesUsecase, Audio2DownloadTracker tracker,
      Scheduler scheduler) {
    return new IsFullyDownloadedUsecaseImpl(repository, manager, bookFilesUsecase, comicbookFilesUsecase, tracker, scheduler);
  }
}
