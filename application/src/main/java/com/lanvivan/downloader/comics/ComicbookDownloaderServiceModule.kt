/*
 * Dagger bindings for comic book downloading. They combine shared application objects (the named
 * repository and schedulers, the OkHttp builder, the comic book use cases and the subscription
 * manager) with comic-specific storage, file-chooser, downloader, connectivity, notification and
 * observer implementations. No method carries a scope annotation, so each injection gets a newly
 * built instance.
 */
package com.lanvivan.downloader.comics

import android.content.Context
import com.lanvivan.common.android.AndroidLooper
import com.lanvivan.common.android.connectivityManager
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.repository.DownloaderRepository
import com.lanvivan.domain.usecase.comicbook.ComicbookFilesUsecase
import com.lanvivan.domain.usecase.comicbook.ComicbookMetaUsecase
import com.lanvivan.domain.usecase.downloader.BaseDownloaderStorageUsecase
import com.lanvivan.domain.utils.notifier.DownloadStatusNotifier
import com.lanvivan.domain.utils.subscription.SubscriptionManager
import com.lanvivan.downloader.DownloaderDataStorage
import com.lanvivan.downloader.base.core.ITaskDownloader
import com.lanvivan.downloader.base.file.BaseFileDownloader
import com.lanvivan.downloader.base.notification.INotificationContentProvider
import com.lanvivan.downloader.base.resolver.space.IOutOfSpaceFileChooser
import com.lanvivan.downloader.base.state.observers.IDownloadingStateObserver
import com.lanvivan.downloader.base.storage.IDataStorage
import com.lanvivan.downloader.base.utils.IStorageAvailabilityHelper
import com.lanvivan.downloader.base.utils.connectivity.ConnectivityManager
import com.lanvivan.downloader.base.utils.connectivity.DownloaderConnectivityManager
import dagger.Module
import dagger.Provides
import javax.inject.Named
import okhttp3.OkHttpClient
import rx.Scheduler

@Module
class ComicbookDownloaderServiceModule {

    /**
     * Wraps an empty anonymous subclass of BaseDownloaderStorageUsecase over the "comicbook"
     * repository. Both scheduler parameters take the same "subscription" binding.
     */
    @Provides
    fun provideDataStorage(
        @Named("comicbook") repository: DownloaderRepository<Comicbook>,
        @Named("subscription") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
    ): IDataStorage<Comicbook> = DownloaderDataStorage(
        object : BaseDownloaderStorageUsecase<Comicbook>(
            repository,
            observeScheduler,
            subscribeScheduler
        ) {}
    )

    @Provides
    fun provideOutOfSpaceFileChooser(
        comicbookFilesUsecase: ComicbookFilesUsecase
    ): IOutOfSpaceFileChooser = ComicbookOutOfSpaceFileChooser(comicbookFilesUsecase)

    /**
     * Builds a fresh OkHttpClient from the injected builder for each provided downloader. It also
     * passes the file-name generator from ComicbookFilesUsecase and a new AndroidLooper.
     */
    @Provides
    fun provideTaskDownloader(
        context: Context,
        okHttpClientBuilder: OkHttpClient.Builder,
        subscriptionManager: SubscriptionManager,
        comicbookFilesUsecase: ComicbookFilesUsecase,
        comicbookMetaUsecase: ComicbookMetaUsecase,
        storageAvailabilityHelper: IStorageAvailabilityHelper
    ): ITaskDownloader<Comicbook> = ComicbookTaskDownloader(
        context,
        BaseFileDownloader(okHttpClientBuilder.build()),
        comicbookFilesUsecase.getFilenameGenerator(),
        subscriptionManager,
        comicbookMetaUsecase,
        comicbookFilesUsecase,
        storageAvailabilityHelper,
        AndroidLooper()
    )

    /**
     * Wraps the platform connectivity service taken from the context.
     */
    @Provides
    fun provideConnectivityManager(
        context: Context
    ): ConnectivityManager = DownloaderConnectivityManager(context.connectivityManager)

    @Provides
    fun provideNotificationContentProvider(
        context: Context
    ): INotificationContentProvider<Comicbook> = ComicbookNotificationContentProvider(context)

    /**
     * Passes the DownloadStatusNotifier object itself to the observer.
     */
    @Provides
    fun provideStatusNotifierObserver(): IDownloadingStateObserver<Comicbook> =
        ComicbookStatusNotifierObserver(DownloadStatusNotifier)
}
