/*
 * Dagger bindings for the book download service: connectivity, status notification, storage,
 * notification content, the task downloader and the out-of-space chooser. The application
 * component supplies the context, repositories, use cases, schedulers and the HTTP client builder.
 * No method has a scope annotation, so each injection gets a new object from its provider.
 */
package com.lanvivan.downloader.book

import android.content.Context
import com.lanvivan.common.android.AndroidLooper
import com.lanvivan.common.android.connectivityManager
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.repository.DownloaderRepository
import com.lanvivan.domain.usecase.book.BookFilesUsecase
import com.lanvivan.domain.usecase.book.GetBooksUsecase
import com.lanvivan.domain.usecase.downloader.BaseDownloaderStorageUsecase
import com.lanvivan.domain.usecase.mixedbooks.IsFullyDownloadedUsecase
import com.lanvivan.domain.utils.notifier.DownloadStatusNotifier
import com.lanvivan.domain.utils.subscription.SubscriptionManager
import com.lanvivan.downloader.DownloaderDataStorage
import com.lanvivan.downloader.base.core.ITaskDownloader
import com.lanvivan.downloader.base.file.ProgressFileDownloader
import com.lanvivan.downloader.base.notification.INotificationContentProvider
import com.lanvivan.downloader.base.resolver.space.IOutOfSpaceFileChooser
import com.lanvivan.downloader.base.state.observers.IDownloadingStateObserver
import com.lanvivan.downloader.base.storage.IDataStorage
import com.lanvivan.downloader.base.utils.IStorageAvailabilityHelper
import com.lanvivan.downloader.base.utils.connectivity.ConnectivityManager
import com.lanvivan.downloader.base.utils.connectivity.DownloaderConnectivityManager
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Named
import okhttp3.OkHttpClient
import rx.Scheduler

@Module
class BookDownloaderServiceModule() {

    /**
     * Wraps the Android system connectivity service, reached through the context extension, in the
     * stream-based manager.
     */
    @Provides
    fun provideConnectivityManager(context: Context): ConnectivityManager =
        DownloaderConnectivityManager(context.connectivityManager)

    /**
     * DownloadStatusNotifier is passed as a shared object rather than being injected.
     */
    @Provides
    fun provideStatusNotifierObserver(getBooksUsecase: GetBooksUsecase): IDownloadingStateObserver<Book> =
        BookStatusNotifierObserver(DownloadStatusNotifier, getBooksUsecase)

    /**
     * Both scheduler parameters carry the same "subscription" qualifier, so they resolve to the
     * same binding.
     */
    @Provides
    fun provideDataStorage(
        @Named("book") repository: DownloaderRepository<Book>,
        @Named("subscription") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
    ): IDataStorage<Book> {
        // An empty anonymous subclass lets the base storage use case be created for books without
        // a named class.
        val downloaderStorageUsecase: BaseDownloaderStorageUsecase<Book> =
            object : BaseDownloaderStorageUsecase<Book>(repository, observeScheduler, subscribeScheduler) {}
        return DownloaderDataStorage(downloaderStorageUsecase)
    }

    @Provides
    fun provideNotificationContentProvider(
        context: Context,
        getBooksUsecase: GetBooksUsecase,
        isFullyDownloadedUsecase: IsFullyDownloadedUsecase
    ): INotificationContentProvider<Book> {
        return BookNotificationContentProvider(context, getBooksUsecase, isFullyDownloadedUsecase)
    }

    @Provides
    fun provideTaskDownloader(
        context: Context,
        @Named("no-logs-new-instance") okHttpClientBuilder: OkHttpClient.Builder,
        subscriptionManager: SubscriptionManager,
        bookFilesUsecase: BookFilesUsecase,
        storageAvailabilityHelper: IStorageAvailabilityHelper
    ): ITaskDownloader<Book> {
        // A new ProgressFileDownloader and AndroidLooper are built for each provision, and the
        // downloader receives the no-logs builder rather than a built client.
        return BookTaskDownloader(
            context,
            ProgressFileDownloader(okHttpClientBuilder),
            subscriptionManager,
            bookFilesUsecase,
            storageAvailabilityHelper,
            AndroidLooper()
        )
    }

    /**
     * The chooser always returns an empty list, so out-of-space handling for books has no files on
     * offer.
     */
    @Provides
    fun provideOutOfSpaceFileChooser(): IOutOfSpaceFileChooser {
        return object : IOutOfSpaceFileChooser {
            override fun listCandidates(): List<File> = emptyList()
        }
    }
}
