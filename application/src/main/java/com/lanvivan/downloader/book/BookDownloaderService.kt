/*
 * Connects the book type to the base downloader service. Dagger fills the collaborators through
 * the book subcomponent. Every field marked lateinit is unset until inject has run, so reading one
 * earlier throws. Two properties are computed: the state observer reuses an injected field, and
 * the UUID generator is built fresh.
 */
package com.lanvivan.downloader.book

import com.lanvivan.domain.model.Book
import com.lanvivan.downloader.base.BaseDownloaderService
import com.lanvivan.downloader.base.core.ITaskDownloader
import com.lanvivan.downloader.base.notification.INotificationContentProvider
import com.lanvivan.downloader.base.resolver.space.IOutOfSpaceFileChooser
import com.lanvivan.downloader.base.state.observers.IDownloadingStateObserver
import com.lanvivan.downloader.base.storage.IDataStorage
import com.lanvivan.downloader.base.task.uuid.TaskUuidGenerator
import com.lanvivan.downloader.base.utils.IStorageAvailabilityHelper
import com.lanvivan.downloader.common.BookDownloaderTaskUuidGenerator
import com.lanvivan.injection.ApplicationComponent
import javax.inject.Inject

/**
 * The "book" string goes to the base constructor unchanged.
 */
class BookDownloaderService : BaseDownloaderService<Book>("book") {

    @Inject
    override lateinit var outOfSpaceFileChooser: IOutOfSpaceFileChooser

    @Inject
    override lateinit var notificationContentProvider: INotificationContentProvider<Book>

    @Inject
    override lateinit var taskDownloader: ITaskDownloader<Book>

    @Inject
    override lateinit var dataStorage: IDataStorage<Book>

    @Inject
    override lateinit var storageAvailabilityHelper: IStorageAvailabilityHelper

    /**
     * Not an override; exposed only through downloadingStateObserver.
     */
    @Inject
    lateinit var statusNotifierObserver: IDownloadingStateObserver<Book>

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent
            .bookDownloaderService(BookDownloaderServiceModule())
            .inject(this)
    }

    /**
     * Points the base class at the injected notifier observer, so reading it before inject throws.
     */
    override val downloadingStateObserver get() = statusNotifierObserver

    /**
     * A getter, not a stored value, so every read constructs a new
     * BookDownloaderTaskUuidGenerator.
     */
    override val uuidGenerator: TaskUuidGenerator<Book> get() = BookDownloaderTaskUuidGenerator()
}
